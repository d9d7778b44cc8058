/*
 * Pages an app list. Each loadData fetches url plus the page number, and onSuccess appends the
 * page to the shared list and advances the page. isLoading keeps one request out at a time, and
 * isEnd stops loading after a short page. onRefresh clears the list and starts again from
 * firstPage.
 */
package com.sydera.iphoneassess.callback;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.utils.ListUtils;
import com.sydera.iphoneassess.view.PullRefreshListView;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * 分页加载应用列表：请求 url + 页码，把这一页加到列表里，滑到底部加载下一页；
 * 第一页出错显示错误提示（点击重试），没有数据显示空提示。
 */
public class HttpOtherCallBack implements HttpCallBackInterface, HttpFailCallBack, VqsOnScrollCallBack {

	private Activity activity;
	private String url;// 以 "&page=" 结尾
	private LinkedList<VqsAppInfo> mListItems;
	private BaseAdapter mAdapter;
	private PullRefreshListView listView;
	private LoadDataErrorLayout errorLayout;
	private int page;
	/**
	 * Kept so that a refresh restarts at the page the caller began with, for example 1.
	 */
	private final int firstPage;
	private boolean isLoading;
	private boolean isEnd;// 已经没有下一页

	public HttpOtherCallBack(Activity activity, String url, LinkedList<VqsAppInfo> mListItems, BaseAdapter mAdapter,
			PullRefreshListView listView, LoadDataErrorLayout errorLayout, int page) {
		this.activity = activity;
		this.url = url;
		this.mListItems = mListItems;
		this.mAdapter = mAdapter;
		this.listView = listView;
		this.errorLayout = errorLayout;
		this.page = page;
		this.firstPage = page;
		listView.setVqsOnScrollCallBack(this);
		loadData();
	}

	@Override
	public void loadData() {
		// Scrolling can ask for more many times at the bottom; these calls do nothing while a
		// request is out or after the last page came.
		if (isLoading || isEnd) {
			return;
		}
		isLoading = true;
		if (page == firstPage) {
			listView.showFooterLoadingInfo();
		}
		HttpManager.getInstance().get(url + page, this);
	}

	@Override
	public void onSuccess(String result) {
		isLoading = false;
		List<VqsAppInfo> list;
		try {
			JSONObject json = JSONObject.parseObject(result);
			if (json.getIntValue("error") != 0) {
				showError(2);
				return;
			}
			list = JSONObject.parseArray(json.getString("data"), VqsAppInfo.class);
		} catch (Exception e) {
			showError(2);
			return;
		}
		if (list != null) {
			// 已安装的显示打开，下载中的换成下载任务
			ListUtils.chuLiList(list, activity);
			mListItems.addAll(list);
			mAdapter.notifyDataSetChanged();
			page++;
		}
		// 不足一页（10条）就没有下一页了
		if (list == null || list.size() < 10) {
			isEnd = true;
			// An empty list at the end shows the no-data layout, and the return skips
			// hideAllLayout.
			if (mListItems.isEmpty()) {
				errorLayout.showNoDataLayout(1);
				return;
			}
			listView.showFooterCompleteInfo(R.string.custom_listview_footer_complete);
		}
		errorLayout.hideAllLayout();
	}

	@Override
	public void onFailure(String errorID) {
		isLoading = false;
		showError(1);
	}

	/**
	 * 第一页失败时显示错误提示；以后的页失败时，再滑到底部会重新加载
	 */
	private void showError(int type) {
		if (mListItems.isEmpty()) {
			errorLayout.showNetworkErrorLayout(type, this);
		}
	}

	/**
	 * 下拉刷新：从第一页重新加载
	 */
	@Override
	public void onRefresh() {
		// Ignored while a request is out, since its reply would otherwise land in the cleared list
		// and advance the page past firstPage.
		if (isLoading) {
			return;
		}
		mListItems.clear();
		mAdapter.notifyDataSetChanged();
		page = firstPage;
		isEnd = false;
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	@Override
	public void downData() {
	}
}
