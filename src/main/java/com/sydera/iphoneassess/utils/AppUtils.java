/*
 * Helpers over the package manager. They check whether a package is installed and read its
 * version, list the apps the user installed, and turn each into an InstalledAppInfo with label,
 * icon as Base64 text and apk size. They also open the system installer for a downloaded file.
 * getSysAllAppInfo replaces the stored InstalledAppInfo table with the fresh list, and the
 * Handler-based methods report results by message code.
 */
package com.sydera.iphoneassess.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.j256.ormlite.dao.Dao;
import com.sydera.iphoneassess.activity.MainActivity;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.db.DBUtils;
import com.sydera.iphoneassess.db.DataBaseHelper;
import com.sydera.iphoneassess.entity.InstalledAppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import speed.Utils;

/**
 * 已安装的应用：查询、转换成 InstalledAppInfo、安装。
 */
public class AppUtils {

	/** 打开系统安装界面安装 apk */
	public static void installApp(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// Needed because the context may be the application context, as AppDownManager passes, and
		// that context has no task to start an activity in.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isAppInstall(PackageManager pm, String packageName) {
		return Utils.queryPackageInfo(pm, packageName) != null;
	}

	/** 版本名，没有安装时为 "" */
	public static String queryVersionName(PackageManager pm, String packageName) {
		PackageInfo info = Utils.queryPackageInfo(pm, packageName);
		return info == null ? "" : info.versionName;
	}

	/** 用户自己安装的应用（不含系统应用） */
	public static List<PackageInfo> queryAllListUserApp(Context context) {
		List<PackageInfo> userApps = new ArrayList<PackageInfo>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			// FLAG_SYSTEM marks apps on the system image. Entries without applicationInfo are
			// skipped, since toInstalledApp reads it.
			if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				userApps.add(info);
			}
		}
		return userApps;
	}

	/** 用户安装的应用，同时存入数据库（手机清理按它们查各应用的缓存） */
	public static List<InstalledAppInfo> getSysAllAppInfo(Context context) throws Exception {
		List<InstalledAppInfo> apps = new ArrayList<InstalledAppInfo>();
		for (PackageInfo info : queryAllListUserApp(context)) {
			apps.add(toInstalledApp(context.getPackageManager(), info));
		}
		Dao<InstalledAppInfo, ?> dao = DataBaseHelper.getHelper(context).getDao(InstalledAppInfo.class);
		// The old rows are deleted first, so apps removed since the last call do not stay in the
		// table.
		DBUtils.deleteAll(dao);
		DBUtils.saveAllListInfo(dao, apps);
		return apps;
	}

	/** 安装包大小，填好后发 what 0 刷新 */
	public static void queryPackageSize(InstalledAppInfo app, String packageName, Context context,
			List<InstalledAppInfo> list, Handler handler) throws Exception {
		// getApplicationInfo throws NameNotFoundException when the package is gone; that leaves
		// through throws Exception before any message is sent.
		app.setAppSize(getApkSize(context.getPackageManager().getApplicationInfo(packageName, 0)));
		HandlerUtils.sendEmpty(handler, 0);
	}

	/** 新安装的应用，以 what -1 发出 */
	public static void appConvertInstallApp(String packageName, Context context, Handler handler) {
		PackageInfo info = Utils.queryPackageInfo(context.getPackageManager(), packageName);
		if (info != null) {
			// Nothing is sent when the package cannot be found, for example when it was removed
			// again before this runs.
			HandlerUtils.send(handler, -1, toInstalledApp(context.getPackageManager(), info));
		}
	}

	/** 从通知等处直接打开、没有主界面在下面时，返回先打开主界面 */
	public static void isGoToMainActivity(Activity activity) {
		// isTaskRoot is true when this activity is first in its task, so nothing of the app lies
		// below it to go back to.
		if (activity != null && activity.isTaskRoot()) {
			IntentUtils.goTo(activity, MainActivity.class);
		}
	}

	private static InstalledAppInfo toInstalledApp(PackageManager pm, PackageInfo info) {
		InstalledAppInfo app = new InstalledAppInfo();
		app.setPackageName(info.packageName);
		app.setAppName(info.applicationInfo.loadLabel(pm).toString());
		// The icon is stored as text (see BitmapChange) so it fits a database column.
		app.setAppIcon(BitmapChange.drawableToString(info.applicationInfo.loadIcon(pm)));
		app.setAppSize(getApkSize(info.applicationInfo));
		return app;
	}

	private static long getApkSize(ApplicationInfo info) {
		// sourceDir is the path of the installed apk, so this measures the package file, not its
		// data or cache.
		return FileUtils.getFileOrDirSize(info.sourceDir);
	}
}
