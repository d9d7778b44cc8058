package com.sydera.iphoneassess.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 卸载应用：有 root 时静默卸载，否则打开系统的卸载界面。
 */
public class Install {

	/** root 下执行 pm uninstall，成功返回 1，否则 0 */
	public static int uninstallSilent(Context context, String packageName) {
		String result = ShellCmdUtils.execRootCmd("pm uninstall " + packageName);
		return result != null && result.contains("Success") ? 1 : 0;
	}

	public static void uninstallNormal(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
