/*
 * Shows a server-fetched list of posts selected by the "other" extra, and is the base for screens
 * that show another list the same way. onCreate finds the list and error layout, then calls load.
 * load sets the title and posts a request whose answer goes to callBack. callBack passes a good
 * answer to show and picks what the error layout shows from the result. Subclasses override load
 * and show and reuse openPostsOnTap, which needs its ids in row order.
 */
package com.sydera.iphoneassess.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;
import com.sydera.youxiquan.Constant;
import com.sydera.youxiquan.MsgDetailActivity;
import com.sydera.youxiquan.Userinfo;
import com.sydera.youxiquan.YouXiAdapter;

/**
 * 帖子列表，"other"：1 我的帖子，2 TA的帖子（"userId" 为那个用户），3 我的话题，4 动态。点一条看帖子和回复。
 * 我的回复和帖子详情也是这样一个从服务器取来的列表：它们改写 load 和 show。
 */
public class OtherCommentActivity extends BannerBaseActivity {
	protected ListView listView;
	protected LoadDataErrorLayout errorLayout;

	/** 服务器的回答：error 为 0 时交给 show，没有数据或失败时显示提示。 */
	protected final HttpCallBackInterface callBack = new HttpCallBackInterface() {
		@Override
		public void onSuccess(String result) {
			try {
				JSONObject jsonObj = JSONObject.parseObject(result);
				// show runs only when error is "0" and must return true for the list to appear. A
				// false result, or any other error value, shows the no-data layout.
				if ("0".equals(jsonObj.getString("error")) && show(jsonObj)) {
					errorLayout.hideAllLayout();
				} else {
					errorLayout.showNoDataLayout(12);
				}
			} catch (Exception e) {
				// Parse failures and exceptions thrown by show are shown with code 2, while a
				// failed request uses code 1.
				errorLayout.showNetworkErrorLayout(2, null);
			}
		}

		@Override
		public void onFailure(String errorID) {
			errorLayout.showNetworkErrorLayout(1, null);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.other_comment_layout);
		hiddenIcon();
		listView = ViewUtils.find(this, R.id.listview);
		errorLayout = ViewUtils.find(this, R.id.load_data_error_layout);
		// Called last, after listView and errorLayout are set, because callBack uses both; a
		// subclass's load runs here as well.
		load();
	}

	/** 设标题，请求列表，回答交给 callBack。 */
	protected void load() {
		String other = getIntent().getStringExtra("other");
		// Any value other than "2", "3" or "4", including a missing extra, gives the title 我的帖子.
		setColumnText("2".equals(other) ? "TA的帖子" : "3".equals(other) ? "我的话题" : "4".equals(other) ? "动态" : "我的帖子");
		HttpManager.getInstance().post(Constant.USER_POSTS, callBack, "userId", getIntent().getStringExtra("userId"),
				"other", other);
	}

	/** 显示回答里的数据；没有数据时返回 false。 */
	protected boolean show(JSONObject jsonObj) {
		List<Userinfo> posts = JSONArray.parseArray(jsonObj.getString("data"), Userinfo.class);
		List<String> postsIds = new ArrayList<String>();
		for (Userinfo post : posts) {
			// Image URLs are turned into the image list before the adapter gets the posts.
			post.setImages(BaseUtil.getImages(post.getImageurls()));
			postsIds.add(post.getPostsId());
		}
		YouXiAdapter adapter = new YouXiAdapter(this);
		adapter.setList(posts);
		listView.setAdapter(adapter);
		openPostsOnTap(postsIds);
		return !posts.isEmpty();
	}

	/** 点第 i 行打开帖子 postsIds[i]。 */
	protected void openPostsOnTap(final List<String> postsIds) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OtherCommentActivity.this, MsgDetailActivity.class);
				// position indexes postsIds directly, so the ids must be in row order. The post id
				// goes to MsgDetailActivity under "replyuser".
				intent.putExtra("replyuser", postsIds.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
