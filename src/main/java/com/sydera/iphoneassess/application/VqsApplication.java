package com.sydera.iphoneassess.application;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sydera.iphoneassess.db.DataBaseHelper;
import com.sydera.iphoneassess.entity.OpenAdInfo;
import com.sydera.iphoneassess.entity.UserInfoEntity;
import com.sydera.iphoneassess.receiver.AppInstallRecevier;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;

/**
 * The application: sets up preferences, the image loaders, the database and its DAOs, and holds
 * what the screens share (the signed-in user, the worker pool, the installed packages).
 */
public class VqsApplication extends Application {

	private static VqsApplication instance;
	private static final ExecutorService loadThreadPool = Executors.newFixedThreadPool(3);

	/** The signed-in user; null until the login fills it. */
	public static UserInfoEntity userInfo;
	public static boolean isShowStartAppView = true;
	public static Dao<OpenAdInfo, Integer> openAdDao;
	/** Volley's queue, used by ImageManager. */
	public static RequestQueue requestQueue;

	private final List<String> installPackNameList = new ArrayList<String>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		SharedPreferencesUtils.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		requestQueue = Volley.newRequestQueue(this);
		// the screens' lists hear the network come back as RecevierState.CONNECTIVITY_CHANGE
		registerReceiver(new AppInstallRecevier(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		try {
			DataBaseHelper helper = DataBaseHelper.getHelper(this);
			openAdDao = helper.getDao(OpenAdInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static VqsApplication getInstance() {
		return instance;
	}

	public static ExecutorService getLoadThreadPool() {
		return loadThreadPool;
	}

	/** Loads what the main screen needs first: the installed packages. Runs on a worker thread. */
	public static void initData(Context context) {
		instance.loadInstallPackNames(context);
	}

	public static int getWindowWidth() {
		return instance.getResources().getDisplayMetrics().widthPixels;
	}

	public List<String> getInstallPackNameList() {
		if (installPackNameList.isEmpty()) {
			loadInstallPackNames(this);
		}
		return installPackNameList;
	}

	private synchronized void loadInstallPackNames(Context context) {
		List<String> names = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			names.add(info.packageName);
		}
		installPackNameList.clear();
		installPackNameList.addAll(names);
	}
}
