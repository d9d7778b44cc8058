package com.sydera.iphoneassess.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的设置，存在一个 SharedPreferences 里。VqsApplication 启动时调用 init 之后才能使用。
 */
public class SharedPreferencesUtils {

	private static final String NAME = "vqs_config";
	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 没有时为 "" */
	public static String getStringDate(String key) {
		return preferences.getString(key, "");
	}

	public static void setStringDate(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/** 没有时为 0 */
	public static long getLongDate(String key) {
		return preferences.getLong(key, 0);
	}

	public static void setLongDate(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	/** 默认关闭的开关，没有时为 false */
	public static boolean getBooleanDate(String key) {
		return preferences.getBoolean(key, false);
	}

	public static void setBooleanDate(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	/** 默认打开的开关（消息推送），没有时为 true */
	public static boolean getBooleanDates(String key) {
		return preferences.getBoolean(key, true);
	}

	public static void setBooleanDates(String key, boolean value) {
		setBooleanDate(key, value);
	}
}
