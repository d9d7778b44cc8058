/*
 * Shows a user's follow list or fan list, chosen by the "extra" intent value: 1 and 2 are the
 * user's own follows and fans, while 3 and 4 also send an other_user id taken from
 * VqsApplication.userInfo. With an id extra present, getData posts for page 1 through HttpManager.
 * On success it parses the rows with getUser, updates the counter text according to type, dedupes
 * the rows, and builds the adapter with pageNum set to 2. onLoadMore is throttled to one call per
 * second and needs a logged-in user; it posts for pageNum and appends the results. Without an id,
 * the login flow starts instead.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.user.manager.PersonManager;
import com.user.manager.ThirdUserLogonUtil;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.GuanAdapter;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.callback.VqsOnScrollCallBack;
import com.sydera.iphoneassess.entity.UserGuan;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.PullRefreshListView;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;
import com.sydera.youxiquan.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注和粉丝
 */
public class GuanzhuActivity extends BannerBaseActivity implements VqsOnScrollCallBack {
	private LoadDataErrorLayout dataErrorLayout;
	private PullRefreshListView commentListView;
	GuanAdapter adapter;
	/**
	 * uri and type are set from the extra; an unknown extra leaves both null. type "1" or "2"
	 * shows a member counter, and "0" hides it.
	 */
	String uri, types, type;
	private String otherUserId;
	private int pageNum = 1;
	private TextView textView;
	List<UserGuan> datalist;
	private long time = 0;
	List<UserGuan> list;
	UserGuan guan;
	boolean isF;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.activity_guanzhu);
		Intent intent = getIntent();
		String extra = intent.getStringExtra("extra");
		userId = intent.getExtras().getString("id");
		if ("1".equals(extra)) {
			uri = Constant.USER_ATTENTION;
			setColumnText("我的关注");
			type = "1";
		} else if ("2".equals(extra)) {
			uri = Constant.USER_FANS;
			setColumnText("关注我的人");
			type = "2";
		} else if ("3".equals(extra)) {
			setColumnText("TA的关注");
			uri = Constant.USER_ATTENTION;
			// For extras 1 and 2, otherUserId stays null and is still sent as other_user.
			otherUserId = VqsApplication.userInfo.getUserId();
			type = "0";
		} else if ("4".equals(extra)) {
			setColumnText("关注TA的人");
			uri = Constant.USER_FANS;
			otherUserId = VqsApplication.userInfo.getUserId();
			type = "0";
		}
		initview();
		// An empty or missing id skips the request and starts the third-party login instead.
		if (!OtherUtils.isEmpty(userId)) {
			getData(uri);
		} else {
			ThirdUserLogonUtil.userLogin(this);
		}
		hiddenIcon();
	}

	/**
	 * 请求数据
	 *
	 */
	private void getData(String url) {
		// The second argument mirrors loadData's pageNum + "", so this asks for the first page;
		// the trailing arguments alternate parameter names and values.
		HttpManager.getInstance().post(url, "1", new HttpCallBackInterface() {

			@Override
			public void onSuccess(String result) {
				dataErrorLayout.hideAllLayout();
				datalist = getUser(result);
				// The result is parsed a second time here only to read the "member" count; for
				// example, member "12" with type "1" shows 关注的人:12.
				JSONObject object = JSONObject.parseObject(result);
				if ("1".equals(type)) {
					if (OtherUtils.isNotEmpty(object.getString("member"))) {
						textView.setText("关注的人:" + object.getString("member"));
						textView.setVisibility(View.VISIBLE);
					} else {
						textView.setVisibility(View.GONE);
					}
				}
				if ("2".equals(type)) {
					if (OtherUtils.isNotEmpty(object.getString("member"))) {
						textView.setText("我的粉丝:" + object.getString("member"));
						textView.setVisibility(View.VISIBLE);
					} else {
						textView.setVisibility(View.GONE);
					}
				}
				if ("0".equals(type)) {
					textView.setVisibility(View.GONE);
				}
				// Duplicates are removed before the adapter is built, so the size check below
				// counts distinct users.
				BaseUtil.removeDatabyguan(datalist);
				adapter = new GuanAdapter(GuanzhuActivity.this, datalist, commentListView);
				commentListView.setAdapter(adapter);
				// Fewer than 10 rows is treated as the last page, so the footer is removed.
				if (adapter.getCount() < 10) {
					BaseUtil.removeFooter(commentListView);
				}
				if (datalist == null) {
					BaseUtil.getEmptyView(GuanzhuActivity.this, commentListView);
				}
				pageNum = 2;
			}

			@Override
			public void onFailure(String errorID) {
			}

		}, "userId", userId, "other_user", otherUserId, "version", Constant.VERSION_CODE);
	}

	/**
	 * 加载更多
	 */
	private void loadData(final String url) {
		HttpManager.getInstance().post(url, pageNum + "", new HttpCallBackInterface() {

			@Override
			public void onSuccess(String result) {
				List<UserGuan> ls = getUser(result);
				// pageNum advances even when a page brings no rows; for an error answer, getUser
				// has already removed the footer.
				if (OtherUtils.isListNotEmpty(ls)) {
					datalist.addAll(ls);
				}
				BaseUtil.removeDatabyguan(datalist);
				adapter.notifyDataSetChanged();
				pageNum++;
			}

			@Override
			public void onFailure(String errorID) {

			}
		}, "userId", userId, "other_user", otherUserId, "version", Constant.VERSION_CODE);
	}

	private List<UserGuan> getUser(String result) {
		// A fresh list is built on every call, so each page's rows are separate until loadData
		// appends them to datalist.
		list = new ArrayList<UserGuan>();
		JSONObject jsonObject = JSONObject.parseObject(result);
		String error = jsonObject.getString("error");
		JSONArray appids = jsonObject.getJSONArray("data");
		// An error value of "0" marks success. Each data element is copied field by field, and
		// every row is tagged with this screen's userId as its otherUserId.
		if ("0".equals(error)) {
			for (int i = 0; i < appids.size(); i++) {
				guan = new UserGuan();
				JSONObject json = appids.getJSONObject(i);
				guan.setUserid(json.getString("userid"));
				guan.setNickname(json.getString("nickname"));
				guan.setAvatar(json.getString("avatar"));
				guan.setCollectionGames(json.getString("CollectionGames"));
				guan.setGender(json.getString("gender"));
				guan.setIs_attention(json.getString("is_attention"));
				guan.setOtherUserId(userId);
				list.add(guan);
			}
		} else {
			BaseUtil.removeFooter(commentListView);
			// During the first request datalist is still null here, because getData assigns it
			// only after getUser returns. So an error on the first page shows the empty view,
			// while an error on a later page keeps the loaded rows.
			if (datalist == null) {
				BaseUtil.getEmptyView(GuanzhuActivity.this, commentListView);
			}
		}
		return list;
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		textView = (TextView) findViewById(R.id.tv1);
		commentListView = ViewUtils.find(this, R.id.pull_refresh_list1);
		commentListView.initHeaderView();
		commentListView.initFooterView();
		commentListView.setVqsOnScrollCallBack(this);
		dataErrorLayout = (LoadDataErrorLayout) findViewById(R.id.load_data_error_layout);
	}

	@Override
	public Activity getActivity() {
		return this;

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		if (System.currentTimeMillis() - time > 1000) {
			// Loading more requires a logged-in user; otherwise the login flow opens.
			if (PersonManager.getPersonManager().getUserIsLogon()) {
				loadData(uri);
			} else {
				ThirdUserLogonUtil.userLogin(this);
			}
			// time is updated in both branches, so repeated login prompts are also limited to one
			// per second.
			time = System.currentTimeMillis();
		}
	}

	@Override
	public void downData() {

	}

}
