package com.sydera.iphoneassess.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sydera.iphoneassess.activity.AppContentPagerActivity;
import com.sydera.iphoneassess.activity.AppDownManagerActivity;
import com.sydera.iphoneassess.entity.VqsAppInfo;

/**
 * 打开界面。Bundle 的内容作为普通的 extras 放入；不是 Activity 的 Context 加 FLAG_ACTIVITY_NEW_TASK。
 */
public class IntentUtils {

	public static void goTo(Context context, Class<?> cls) {
		goTo(context, new Intent(), cls, null);
	}

	public static void goTo(Context context, Class<?> cls, Bundle bundle) {
		goTo(context, new Intent(), cls, bundle);
	}

	public static void goTo(Context context, Class<?> cls, int flags) {
		goTo(context, new Intent().addFlags(flags), cls, null);
	}

	public static void goTo(Context context, Class<?> cls, Bundle bundle, int flags) {
		goTo(context, new Intent().addFlags(flags), cls, bundle);
	}

	public static void goTo(Context context, Intent intent, Class<?> cls, Bundle bundle) {
		intent.setClass(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 下载管理 */
	public static void goToDownManger(Context context) {
		goTo(context, AppDownManagerActivity.class);
	}

	/** 应用详情，应用放在 extra "app" */
	public static void goToAppContentPager(VqsAppInfo info, Context context) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("app", info);
		goTo(context, AppContentPagerActivity.class, bundle);
	}
}
