package com.sydera.iphoneassess.utils;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "vqs";

	public static void showErrorMessage(Throwable e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
