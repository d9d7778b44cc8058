package com.sydera.iphoneassess.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.manage.down.AppDownManager;

/**
 * Keeps the app's process going while it downloads. Its AppDownManager is the one of the app,
 * made on first use.
 */
public class DownloadService extends Service {
	private static AppDownManager appDownManager;

	public static synchronized AppDownManager getAppDownManager() {
		if (appDownManager == null) {
			appDownManager = new AppDownManager(VqsApplication.getInstance());
		}
		return appDownManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		getAppDownManager();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
