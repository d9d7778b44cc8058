/*
 * Post detail screen on OtherCommentActivity. load posts the "replyuser" extra as the post id to
 * POSTS_DETAIL. show puts the post in as a non-selectable header row, drawn once by a one-item
 * YouXiAdapter, and lists the "reply" array below it through PostsCommetAdapter.
 */
package com.sydera.youxiquan;

import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.activity.OtherCommentActivity;
import com.sydera.iphoneassess.manage.HttpManager;

/**
 * 帖子详情："replyuser" 为帖子 id。上面是帖子，下面是它的回复。
 */
public class MsgDetailActivity extends OtherCommentActivity {

	@Override
	protected void load() {
		setColumnText("帖子详情");
		HttpManager.getInstance().post(Constant.POSTS_DETAIL, callBack, "id", getIntent().getStringExtra("replyuser"));
	}

	@Override
	protected boolean show(JSONObject jsonObj) {
		Userinfo post = jsonObj.getObject("data", Userinfo.class);
		// Thumbnails are built from imageurls after parsing, because the row draws from images.
		post.setImages(BaseUtil.getImages(post.getImageurls()));
		YouXiAdapter postAdapter = new YouXiAdapter(this);
		postAdapter.setList(Collections.singletonList(post));
		// The header is a single view taken from the adapter once; the false flag makes it not
		// selectable.
		listView.addHeaderView(postAdapter.getView(0, null, listView), null, false);
		listView.setAdapter(new PostsCommetAdapter(this, getReplies(jsonObj.getString("reply"))));
		return true;
	}

	/** The replies of a JSON array, with their images. */
	public static List<ReplyUser> getReplies(String data) {
		List<ReplyUser> replies = JSONArray.parseArray(data, ReplyUser.class);
		// Each reply gets its images list from its own imageurls, as the reply rows draw from
		// images.
		for (ReplyUser reply : replies) {
			reply.setImages(BaseUtil.getImages(reply.getImageurls()));
		}
		return replies;
	}
}
