/*
 * Asks the update address about this app's newest release. When the answer's error is 0, the
 * release described under "data" is downloaded through the shared AppDownManager. A one-off
 * receiver waits for the DOWNSUCCESS broadcast that AppDownManager sends with the package name,
 * then passes the app on under the caller's action.
 */
package com.sydera.iphoneassess.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sydera.iphoneassess.constant.GlobalURLNEW;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.enums.RecevierState;
import com.sydera.iphoneassess.manage.HttpManager;
import com.sydera.iphoneassess.service.DownloadService;
import com.sydera.iphoneassess.utils.ReceiverUtils;
import com.sydera.youxiquan.BaseUtil;

/**
 * 检查本应用的更新：有新版本时下载，下载完成后以给定的action广播（extra "vqs"），
 * 否则广播 "down_vqs_update_new" 或 "down_vqs_update_error"
 */
public class UpdateAppNetWork {

	public static void checkVqsUpdate(final Context context, final String action) {
		HttpManager.getInstance().getUrl(GlobalURLNEW.VQS_UPDATE + BaseUtil.getContentData(context), new HttpCallBackInterface() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = JSONObject.parseObject(result);
					// Any exception while parsing the answer or starting the download is caught
					// below and broadcast as an error.
					if (jsonObject.getIntValue("error") == 0) {
						down(context.getApplicationContext(), JSON.parseObject(jsonObject.getString("data"), VqsAppInfo.class), action);
					} else {
						context.sendBroadcast(new Intent("down_vqs_update_new"));
					}
				} catch (Exception e) {
					context.sendBroadcast(new Intent("down_vqs_update_error"));
				}
			}

			@Override
			public void onFailure(String errorID) {
				context.sendBroadcast(new Intent("down_vqs_update_error"));
			}
		});
	}

	private static void down(final Context context, final VqsAppInfo info, final String action) {
		// Registered before the download starts, so its finish cannot be missed.
		ReceiverUtils.registerReceiver(context, new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				// DOWNSUCCESS goes out for every finished download, so the package name picks out
				// this update; other apps' finishes are ignored and the receiver stays registered.
				if (info.getPackName().equals(intent.getStringExtra("package"))) {
					ReceiverUtils.unregisterReceiver(context, this);
					context.sendBroadcast(new Intent(action).putExtra("vqs", (Parcelable) info));
				}
			}
		}, RecevierState.DOWNSUCCESS.value());
		// With a null holder and layout, no screen shows this progress; with false, no installer
		// opens here, and the caller acts on hearing its action.
		DownloadService.getAppDownManager().down(context, info, null, null, false);
	}
}
