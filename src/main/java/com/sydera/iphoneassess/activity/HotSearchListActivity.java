/*
 * Shows a pull-to-refresh list of apps under a fixed column title, with rows loaded through an
 * HttpOtherCallBack that is handed the same list, adapter and list view the activity uses. A
 * DownRecevier built on that adapter and callback is registered in onCreate for six state actions
 * and unregistered in onDestroy, so it is registered only between those two lifecycle calls.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.HotSearchListAppAdapter;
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

public class HotSearchListActivity extends BannerBaseActivity{
	
	private HotSearchListAppAdapter mAdapter;
	
	private HttpOtherCallBack httpOther;
	
	/**
	 * Backing list for the rows; this one instance is passed to both the adapter and the HTTP
	 * callback.
	 */
	private LinkedList<VqsAppInfo> mListItems;
	
	private DownRecevier receiver;
	
	private PullRefreshListView actualListView ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.custom_listview_pager2);
		setColumnText("热搜榜");
		actualListView = ViewUtils.find(this, R.id.pull_refresh_list);
		// Footer and header are set up before setAdapter, so the list view is fully built when the
		// adapter is attached.
		actualListView.initFooterView();
		actualListView.initHeaderView();
		mListItems=new LinkedList<VqsAppInfo>();
		mAdapter=new HotSearchListAppAdapter(getActivity(), mListItems);
		actualListView.setAdapter(mAdapter);
		LoadDataErrorLayout loadingLayout = ViewUtils.find(this, R.id.load_data_error_layout);
		// The request base ends with "&page=" and leaves the page value open, and the final
		// argument is 1; the error layout is passed in so the callback can drive the loading and
		// error states.
		httpOther = new HttpOtherCallBack(this, GlobalURLNEW.HOME_RESOU+BaseUtil.getContentData(getActivity())+"&page=", mListItems, mAdapter ,actualListView,loadingLayout,1);
		receiver = new DownRecevier(mAdapter,httpOther);
		IntentFilter filter=new IntentFilter();
		// The filter is passed empty, together with six action values for app state, download,
		// install, uninstall and connectivity events.
		ReceiverUtils.registerReceiver(getActivity(), receiver, filter,RecevierState.CHANGEAPPSTATE.value(),RecevierState.DOWNSUCCESS.value(),
				RecevierState.ADDNEWDOWNLOAD.value(),RecevierState.INSTALLSUC.value(),RecevierState.UNINSTALLSUC.value(),RecevierState.CONNECTIVITY_CHANGE.value());
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy undoes the registration made in onCreate on the
		// same receiver instance.
		ReceiverUtils.unregisterReceiver(getActivity(), receiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		// Redraws every row on return from the stopped state, so the adapter shows whatever its
		// data holds now.
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
