/*
 * Settings screen that shows its options through SystemSetAdapter and reacts to the results of the
 * app's own update check. A receiver is registered in onCreate for three update actions and
 * unregistered in onDestroy. Depending on the action, it shows an install dialog, a "latest
 * version" toast or an error toast.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.SystemSetAdapter;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.utils.AppUtils;
import com.sydera.iphoneassess.utils.DialogUtils;
import com.sydera.iphoneassess.utils.ReceiverUtils;
import com.sydera.iphoneassess.utils.ToastUtil;
import com.sydera.iphoneassess.utils.ViewUtils;

/**
 * 设置
 */
public class SystemSetActivity extends BannerBaseActivity {

	/**
	 * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
	 */
	private SystemBroadcastReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContextView(R.layout.listview_data_layout);
		setColumnText(R.string.vqs_get_title_text_system_setting);
		hiddenIcon();
		initView();
		
		receiver = new SystemBroadcastReceiver();
		// These action strings must match the ones compared in onReceive, or that branch never
		// runs.
		ReceiverUtils.registerReceiver(this, receiver,
				"down_vqs_update_system", "down_vqs_update_new","down_vqs_update_error");
		
	}

	private void initView() {
		ListView listView = ViewUtils.find(this, R.id.listview);
		listView.setAdapter(new SystemSetAdapter(this));
		listView.setDividerHeight(1);
		// Adds a footer of size 100 below the settings rows through ViewUtils.
		ViewUtils.addListViewFooterView(getActivity(), listView, 100);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the receiver cannot fire on a finished activity.
		ReceiverUtils.unregisterReceiver(this, receiver);
		super.onDestroy();
	}
	
	class SystemBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if("down_vqs_update_system".equals(intent.getAction())){
				// The "vqs" extra carries a VqsAppInfo with the downloaded file's path, the update
				// text and the force flag.
				final VqsAppInfo info = intent.getParcelableExtra("vqs");
				// Confirming installs the file at getFileSavePath, and cancel has no listener. An
				// isforce value of 1 passes true as the last flag, and any other value passes
				// false.
				DialogUtils.generalShow(context,
	    				new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AppUtils.installApp(v.getContext(), info.getFileSavePath());
							}
						},
	    				null,
	    				"立即更新",
	    				"取消",
	    				info.getUpdateinfo(), false, info.getIsforce() == 1 ? true : false);
			}else if("down_vqs_update_new".equals(intent.getAction())){
				ToastUtil.showInfo(context, "已经是最新版本了");
			}else if("down_vqs_update_error".equals(intent.getAction())){
				ToastUtil.showInfo(context, "更新异常");
			}
		}
	}
}
