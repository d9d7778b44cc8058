/*
 * One game circle post or system message, as fastjson binds it. YouXiAdapter draws the row from
 * the poster's icon, name, date, content and images. For posts, a counts line is built from the
 * category name, praise and reply numbers; adminMessage hides that line. MsgDetailActivity sets
 * images from imageurls after parsing, since the JSON only gives the URLs.
 */
package com.sydera.youxiquan;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏圈的一条帖子（或一条系统消息，adminMessage）：发帖人、内容、图片（images 为缩略图，imageurls 为原图）、
 * 所在圈子、赞和回复数。
 */
public class Userinfo {

	/**
	 * True for a system message, which YouXiAdapter shows without the category, praise and reply
	 * line.
	 */
	private boolean adminMessage;
	private String postsId;
	private String userId;
	private String userName;
	private String userIconurl;
	private String isEdit;
	private String msgContent;
	private String userDate;
	private String videoUrl;
	private String categoryId;
	/**
	 * When null, the counts line starts straight with "赞" and no category name.
	 */
	private String categoryName;
	private String appId;
	private String appIconurl;
	private String appName;
	private String appDescrible;
	private String userScore;
	/**
	 * Praise and reply counts are strings joined as they are, for example "攻略    赞 5    回复 2".
	 */
	private String userPraise;
	private String disscuss;
	private String shareurl;
	private String userClient;
	/**
	 * Full-size URLs, passed in order to the image viewer; thumbnail i opens entry i.
	 */
	private List<String> imageurls;
	/**
	 * Built from imageurls after parsing; while null the row shows no thumbnails.
	 */
	private ArrayList<Image> images;

	public boolean isAdminMessage() {
		return adminMessage;
	}

	public void setAdminMessage(boolean adminMessage) {
		this.adminMessage = adminMessage;
	}

	public String getPostsId() {
		return postsId;
	}

	public void setPostsId(String postsId) {
		this.postsId = postsId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIconurl() {
		return userIconurl;
	}

	public void setUserIconurl(String userIconurl) {
		this.userIconurl = userIconurl;
	}

	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getUserDate() {
		return userDate;
	}

	public void setUserDate(String userDate) {
		this.userDate = userDate;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppIconurl(String appIconurl) {
		this.appIconurl = appIconurl;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppDescrible(String appDescrible) {
		this.appDescrible = appDescrible;
	}

	public void setUserScore(String userScore) {
		this.userScore = userScore;
	}

	public String getUserPraise() {
		return userPraise;
	}

	public void setUserPraise(String userPraise) {
		this.userPraise = userPraise;
	}

	public String getDisscuss() {
		return disscuss;
	}

	public void setDisscuss(String disscuss) {
		this.disscuss = disscuss;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public void setUserClient(String userClient) {
		this.userClient = userClient;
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
