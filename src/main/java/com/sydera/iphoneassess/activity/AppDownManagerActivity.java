/*
 * Shows the current downloads from the shared AppDownManager and, in a grid footer, a server list
 * of recommended apps. getData marks each recommended app as OPEN when its package is installed.
 * Otherwise it swaps in the download manager's own record for that app when one exists, then
 * appends the results to the list the grid adapter reads. Two receivers run from onCreate to
 * onDestroy: one finishes the screen when Home is pressed, and the other passes download and
 * install broadcasts to the list adapter. onResume chooses between the download list and an
 * empty-state layout each time the screen shows.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flashget.DownState;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.DownloadGridViewAdapter;
import com.sydera.iphoneassess.adapter.DownloadListAdapter;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.enums.RecevierState;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.manage.down.AppDownManager;
import com.sydera.iphoneassess.network.HttpCallBackInterface;
import com.sydera.iphoneassess.receiver.DownRecevier;
import com.sydera.iphoneassess.service.DownloadService;
import com.sydera.iphoneassess.utils.AppUtils;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.LogUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ReceiverUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.LoadDataErrorLayout;
import com.sydera.youxiquan.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表
 */
public class AppDownManagerActivity extends BannerBaseActivity {

	private AppDownManager downManager;
	private ListView downloadList;
	private DownloadListAdapter downloadListAdapter;
	private LoadDataErrorLayout loadDataErrorLayout;
	/**
	 * The extra key and values of the system close-dialogs broadcast, used to tell a Home press
	 * from a recent-apps press.
	 */
	private String SYSTEM_REASON = "reason";  
	private String SYSTEM_HOME_KEY = "homekey";  
	private String SYSTEM_HOME_KEY_LONG = "recentapps";
	private Innerreceiver innerReceiver;
	private GridView download_gridview;
	/**
	 * Shared by the grid adapter and the grid click handler, so a click position indexes the same
	 * items the grid shows.
	 */
	private List<VqsAppInfo> infos=new ArrayList<VqsAppInfo>();
	/**
	 * Static, so the adapter can be reached without a reference to this activity; each onCreate
	 * replaces it.
	 */
	public static DownloadGridViewAdapter downloadGridviewadapter;
	private DownRecevier downRecevier;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 返回主界面
		AppUtils.isGoToMainActivity(this.getActivity());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.listview_pager);
		setColumnText(R.string.vqs_get_title_text_app_down_manager);
		hiddenIcon();
		initView();
		getData();
		register();
	}

	private void initView() {
		downloadList = ViewUtils.find(this, R.id.listview);

		// The manager comes from DownloadService, so the list shows the same downloads that
		// service holds.
		downManager = DownloadService.getAppDownManager();
		downloadListAdapter = new DownloadListAdapter(this, downManager);
		View footview = View.inflate(AppDownManagerActivity.this, R.layout.view_download_footview, null);
		
		download_gridview = ViewUtils.find(footview, R.id.download_gridview);
		downloadGridviewadapter = new DownloadGridViewAdapter(this, infos, downloadListAdapter);
		download_gridview.setAdapter(downloadGridviewadapter);
		download_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Positions come from the grid itself, not the outer list, so arg2 maps straight
				// into infos.
				IntentUtils.goToAppContentPager(infos.get(arg2), AppDownManagerActivity.this.getActivity());
			}
		});
		// The footer is added before setAdapter below, as older ListView versions require.
		downloadList.addFooterView(footview);

		downloadList.setDividerHeight(1);
		loadDataErrorLayout = ViewUtils.find(this,
				R.id.load_data_error_layout);
		downloadList.setAdapter(downloadListAdapter);
	}

	private void getData(){
		HttpManager.getInstance().get(GlobalURLNEW.TUI_DOWN_ALL + BaseUtil.getContentData(getActivity()), new HttpCallBackInterface() {
            @Override
            public void onSuccess(String result) {
                try{
					String value = JSONObject.parseObject(result).getString("data");
					// Apps installed on the device are shown as OPEN; for the rest, a download
					// record with the same app ID, if one exists, replaces the server entry so its
					// stored state is shown.
					List<VqsAppInfo> infoss = JSONArray.parseArray(value,VqsAppInfo.class);
					List<String> installAppList = VqsApplication.getInstance().getInstallPackNameList();
					// An empty result leaves the grid untouched, and a parse error is printed and
					// also leaves it empty.
					if(!infoss.isEmpty()){
						for(int i=0;i<infoss.size();i++){
							if(installAppList.contains(infoss.get(i).getPackName())){
								infoss.get(i).setDownLoadState(DownState.OPEN.value());
							}else{
								VqsAppInfo vqs = DownloadService.getAppDownManager().getDownloadInfoOfKey(infoss.get(i).getAppID());
								if(vqs != null){
									int index = infoss.indexOf(infoss.get(i));
									if(index != -1){
										try{
											infoss.set(index,vqs);
										}catch (Exception e){
											e.printStackTrace();
											LogUtils.showErrorMessage(e);
										}

									}
								}
							}
						}
						infos.addAll(infoss);
						downloadGridviewadapter.notifyDataSetChanged();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
            }

            @Override
            public void onFailure(String errorID) {

            }
        });
	}

	private void register(){
		innerReceiver=new Innerreceiver();  
        //动态注册一个广播,用于监听Home键的系统广播事件  
        IntentFilter filter=new IntentFilter();  
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
        // The close-system-dialogs broadcast carries the reason extra that Innerreceiver checks.
        ReceiverUtils.registerReceiver(this.getActivity(), innerReceiver, filter);
		// This receiver gets only the list adapter, with no loader.
		downRecevier  = new DownRecevier(downloadListAdapter);
		IntentFilter downIntentFilter = new IntentFilter();
		ReceiverUtils.registerReceiver(this.getActivity(), downRecevier,downIntentFilter,
				RecevierState.CHANGEAPPSTATE.value(), RecevierState.DOWNSUCCESS.value(),
				RecevierState.ADDNEWDOWNLOAD.value(),RecevierState.INSTALLSUC.value(),
				RecevierState.UNINSTALLSUC.value(),RecevierState.CONNECTIVITY_CHANGE.value());
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume on every return, so downloads that were finished or removed
		// elsewhere show up.
		isShowListView();
		if(!OtherUtils.isEmpty(downloadGridviewadapter)){
			downloadGridviewadapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		ReceiverUtils.unregisterReceiver(this.getActivity(), innerReceiver);
		ReceiverUtils.unregisterReceiver(this.getActivity(), downRecevier);
		super.onDestroy();
	}

	/**
	 * 判断展示什么列表
	 */
	public void isShowListView() {
		// Example: with three downloads, the error layout is hidden and the adapter reloads from
		// the manager's SparseArray; with zero, the no-data layout is shown with type 2.
		if (downloadListAdapter != null && downManager.getDownloadCount() > 0) {
			ViewUtils.setVisibility(View.GONE, loadDataErrorLayout);
			loadDataErrorLayout.hideAllLayout();
			downloadListAdapter.initData(downManager.getDownSparseArray());
		} else {
			ViewUtils.setVisibility(View.VISIBLE, loadDataErrorLayout);
			loadDataErrorLayout.showNoDataLayout(2);
		}
	}  
	class Innerreceiver extends BroadcastReceiver{  
		   
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	        String action = intent.getAction();  
	        if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){  
	            String reason = intent.getStringExtra(SYSTEM_REASON);  
	            // Only a Home press finishes the screen; the recent-apps reason is matched but
	            // leads to no action.
	            if(TextUtils.equals(reason, SYSTEM_HOME_KEY)){  
	                //表示按了home键,程序到了后台  
	                AppDownManagerActivity.this.finish();  
	           }else if(TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)){  
	                //表示长按home键,显示最近使用的程序列表
	           }  
	        }  
	    }  
	}  
}
