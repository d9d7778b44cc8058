package com.sydera.iphoneassess.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sydera.iphoneassess.enums.NetState;

public class NetWorkUtils {

	/** 当前连接：没有连接为 NET_NO */
	public static NetState isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetState.NET_NO;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetState.NET_WIFI : NetState.NET_MOBILE;
	}

	public static boolean isWifi(Context context) {
		return isConnected(context) == NetState.NET_WIFI;
	}
}
