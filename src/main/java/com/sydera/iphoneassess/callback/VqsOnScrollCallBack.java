/*
 * Calls the list view makes for pull-to-refresh, load-more and downData.
 */
package com.sydera.iphoneassess.callback;

/**
 * CustomListView 的回调：下拉刷新、滑到底部加载更多
 */
public interface VqsOnScrollCallBack {

	void onRefresh();

	void onLoadMore();

	void downData();
}
