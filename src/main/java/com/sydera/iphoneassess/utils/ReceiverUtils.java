package com.sydera.iphoneassess.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 注册应用内的广播。接收者不对其他应用开放。
 */
public class ReceiverUtils {

	public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
		registerReceiver(context, receiver, new IntentFilter(), actions);
	}

	/** 把 actions 加入 filter 后注册 */
	public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
			String... actions) {
		for (String action : actions) {
			filter.addAction(action);
		}
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/** 注销；为空或没有注册时什么也不做 */
	public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		if (receiver == null) {
			return;
		}
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			LogUtils.showErrorMessage(e);
		}
	}
}
