package com.sydera.iphoneassess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.callback.VqsOnScrollCallBack;

/**
 * 滑到底部自动加载更多的ListView：停止滑动时最后一条可见就回调 onLoadMore，直到显示加载完成。
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	protected VqsOnScrollCallBack callBack;
	private TextView footerView;
	private boolean isComplete;// 已经全部加载

	public CustomListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setVqsOnScrollCallBack(VqsOnScrollCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 添加底部“正在加载”
	 */
	public void initFooterView() {
		footerView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_listview_footer, this, false);
		addFooterView(footerView, null, false);
	}

	/**
	 * 底部显示加载完成的文字，不再加载更多
	 */
	public void showFooterCompleteInfo(int textRes) {
		isComplete = true;
		if (footerView != null) {
			footerView.setText(textRes);
		}
	}

	/**
	 * 从第一页重新加载时，底部恢复“正在加载”，滑到底部又可以加载更多
	 */
	public void showFooterLoadingInfo() {
		isComplete = false;
		if (footerView != null) {
			footerView.setText(R.string.custom_listview_footer_loading);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && callBack != null && !isComplete
				&& getLastVisiblePosition() == getCount() - 1) {
			callBack.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
