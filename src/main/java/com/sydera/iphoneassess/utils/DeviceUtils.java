package com.sydera.iphoneassess.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sydera.youxiquan.Constant;

/**
 * 设备信息：IMEI、MAC、型号和渠道号。
 */
public class DeviceUtils {

	/** IMEI；拿不到时（没有权限或没有电话模块）用 ANDROID_ID */
	public static String getDeviceIMEI(Context context) {
		String imei = null;
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			LogUtils.showErrorMessage(e);
		}
		if (imei == null) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}

	/** WiFi 的 MAC 地址，拿不到时为 "" */
	public static String getDeviceMac(Context context) {
		String mac = null;
		try {
			mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			LogUtils.showErrorMessage(e);
		}
		return mac == null ? "" : mac;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/** 渠道号 */
	public static String getQudao(Context context) {
		return Constant.QUDAO;
	}
}
