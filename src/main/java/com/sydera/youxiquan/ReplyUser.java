/*
 * One reply to a post, as fastjson binds it from the "reply" array of POSTS_DETAIL. It holds the
 * author, content, time and praise count, all as strings, plus imageurls.
 * MsgDetailActivity.getReplies fills images from imageurls after parsing, and PostsCommetAdapter
 * draws the row from these getters.
 */
package com.sydera.youxiquan;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条回复：回复的人、内容、图片，以及所回复帖子的 id（postsId）。
 */
public class ReplyUser {

	private String replyid;
	private String postsId;
	private String replyContent;
	private String replyTime;
	private String replyUserid;
	private String replyUserName;
	private String replyUserIcon;
	private String replyUserHonor;
	/**
	 * Kept as text and shown as "赞 " followed by the value, so a missing count shows as "null".
	 */
	private String replyPraisenum;
	private String replyClient;
	/**
	 * The full-size URLs, passed to the image viewer when a thumbnail is tapped.
	 */
	private List<String> imageurls;
	/**
	 * Filled after parsing by getReplies; while null the row shows no thumbnails.
	 */
	private ArrayList<Image> images;

	public void setReplyid(String replyid) {
		this.replyid = replyid;
	}

	public String getPostsId() {
		return postsId;
	}

	public void setPostsId(String postsId) {
		this.postsId = postsId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public void setReplyUserid(String replyUserid) {
		this.replyUserid = replyUserid;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public String getReplyUserIcon() {
		return replyUserIcon;
	}

	public void setReplyUserIcon(String replyUserIcon) {
		this.replyUserIcon = replyUserIcon;
	}

	public void setReplyUserHonor(String replyUserHonor) {
		this.replyUserHonor = replyUserHonor;
	}

	public String getReplyPraisenum() {
		return replyPraisenum;
	}

	public void setReplyPraisenum(String replyPraisenum) {
		this.replyPraisenum = replyPraisenum;
	}

	public void setReplyClient(String replyClient) {
		this.replyClient = replyClient;
	}

	public List<String> getImageurls() {
		return imageurls;
	}

	public void setImageurls(List<String> imageurls) {
		this.imageurls = imageurls;
	}

	public ArrayList<Image> getImages() {
		return images;
	}

	public void setImages(ArrayList<Image> images) {
		this.images = images;
	}
}
