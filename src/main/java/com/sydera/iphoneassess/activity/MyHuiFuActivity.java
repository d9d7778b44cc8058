/*
 * Shows the replies of the user in "userId" with OtherCommentActivity's screen and callback. A tap
 * on a row opens the post that the reply answers.
 */
package com.sydera.iphoneassess.activity;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.youxiquan.Constant;
import com.sydera.youxiquan.MsgDetailActivity;
import com.sydera.youxiquan.PostsCommetAdapter;
import com.sydera.youxiquan.ReplyUser;

/**
 * 我的回复："userId" 的回复，点一条看它所回复的帖子。
 */
public class MyHuiFuActivity extends OtherCommentActivity {

	@Override
	protected void load() {
		setColumnText("我的回复");
		HttpManager.getInstance().post(Constant.USER_REPLIES, callBack, "userId", getIntent().getStringExtra("userId"));
	}

	@Override
	protected boolean show(JSONObject jsonObj) {
		List<ReplyUser> replies = MsgDetailActivity.getReplies(jsonObj.getString("data"));
		// Filled in the same order as replies, so row i opens the post of reply i.
		List<String> postsIds = new ArrayList<String>();
		for (ReplyUser reply : replies) {
			postsIds.add(reply.getPostsId());
		}
		listView.setAdapter(new PostsCommetAdapter(this, replies));
		openPostsOnTap(postsIds);
		// An empty list returns false, which makes callBack show the no-data layout.
		return !replies.isEmpty();
	}
}
