/*
 * Shows a pull-to-refresh list of apps loaded from the HOME_POJIE address, with a download button
 * on each row. onCreate builds the list, an adapter over a shared list and an HttpOtherCallBack.
 * That loader gets a URL ending in "&page=" and the number 1. A DownRecevier built with both the
 * adapter and the loader listens for app and download broadcasts until onDestroy.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.AbnormalItemAdapter;
import com.sydera.iphoneassess.callback.HttpOtherCallBack;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.enums.RecevierState;
import com.sydera.iphoneassess.receiver.DownRecevier;
import com.sydera.iphoneassess.utils.ReceiverUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.PullRefreshListView;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;

import java.util.LinkedList;

/**
 * 大型破解游戏列表，同变态版列表
 */
public class BigGameActivity extends BannerBaseActivity {

	private AbnormalItemAdapter mAdapter;
	/**
	 * Registered in onCreate and unregistered in onDestroy; keep the two in step, or the receiver
	 * outlives the activity.
	 */
	private DownRecevier receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.custom_listview_pager2);
		setColumnText("大型破解");
		PullRefreshListView actualListView = ViewUtils.find(this, R.id.pull_refresh_list);
		actualListView.initFooterView();
		actualListView.initHeaderView();
		LinkedList<VqsAppInfo> mListItems = new LinkedList<VqsAppInfo>();
		// The same list goes to the adapter and the loader, so whatever the loader adds is what
		// the adapter shows.
		mAdapter = new AbnormalItemAdapter(getActivity(), mListItems, actualListView);
		actualListView.setAdapter(mAdapter);
		LoadDataErrorLayout loadingLayout = ViewUtils.find(this, R.id.load_data_error_layout);
		HttpOtherCallBack httpOther = new HttpOtherCallBack(this, GlobalURLNEW.HOME_POJIE + BaseUtil.getContentData(getActivity()) + "&page=",
				mListItems, mAdapter, actualListView, loadingLayout, 1);
		receiver = new DownRecevier(mAdapter, httpOther);
		// Only these broadcast states reach the receiver; unlike the search screen, the list
		// includes connectivity changes.
		ReceiverUtils.registerReceiver(getActivity(), receiver, new IntentFilter(), RecevierState.CHANGEAPPSTATE.value(),
				RecevierState.DOWNSUCCESS.value(), RecevierState.ADDNEWDOWNLOAD.value(), RecevierState.INSTALLSUC.value(),
				RecevierState.UNINSTALLSUC.value(), RecevierState.CONNECTIVITY_CHANGE.value());
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onDestroy() {
		ReceiverUtils.unregisterReceiver(getActivity(), receiver);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// Redraws the rows on return, so button states that changed while the screen was hidden
		// are shown.
		mAdapter.notifyDataSetChanged();
		super.onRestart();
	}
}
