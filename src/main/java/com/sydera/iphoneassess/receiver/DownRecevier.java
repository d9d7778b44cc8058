package com.sydera.iphoneassess.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.flashget.DownStateUtils;
import com.sydera.iphoneassess.callback.HttpFailCallBack;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.enums.NetState;
import com.sydera.iphoneassess.enums.RecevierState;
import com.sydera.iphoneassess.utils.NetWorkUtils;

/**
 * Keeps a list of apps in step with the RecevierState broadcasts: rows show the new download state,
 * an app installed or removed (extra "package") shows open or download, and a list that could not
 * load loads again through its callback when the network is back.
 */
public class DownRecevier extends BroadcastReceiver {
	private BaseAdapter adapter;
	private HttpFailCallBack callBack;

	public DownRecevier(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public DownRecevier(BaseAdapter adapter, HttpFailCallBack callBack) {
		this.adapter = adapter;
		this.callBack = callBack;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean installed = RecevierState.INSTALLSUC.value().equals(action);
		if (installed || RecevierState.UNINSTALLSUC.value().equals(action)) {
			String packName = intent.getStringExtra("package");
			for (int i = 0; i < adapter.getCount(); i++) {
				Object item = adapter.getItem(i);
				if (item instanceof VqsAppInfo && ((VqsAppInfo) item).getPackName() != null
						&& ((VqsAppInfo) item).getPackName().equals(packName)) {
					DownStateUtils.setInstallState((VqsAppInfo) item, installed);
				}
			}
		} else if (RecevierState.CONNECTIVITY_CHANGE.value().equals(action) && callBack != null
				&& adapter.getCount() == 0 && NetWorkUtils.isConnected(context) != NetState.NET_NO) {
			callBack.loadData();
		}
		adapter.notifyDataSetChanged();
	}
}
