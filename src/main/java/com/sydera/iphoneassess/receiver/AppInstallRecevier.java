package com.sydera.iphoneassess.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sydera.iphoneassess.enums.RecevierState;
import com.sydera.iphoneassess.service.DownloadService;

/**
 * The system installed or removed a package: the download tasks of it change state, and the app's
 * screens hear it as RecevierState INSTALLSUC or UNINSTALLSUC with extra "package". A change of the
 * network they hear as RecevierState CONNECTIVITY_CHANGE (the application registers it for that).
 */
public class AppInstallRecevier extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			context.sendBroadcast(new Intent(RecevierState.CONNECTIVITY_CHANGE.value()));
			return;
		}
		String packName = intent.getData().getSchemeSpecificPart();
		boolean installed = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
		DownloadService.getAppDownManager().changeInstallState(packName, installed);
		Intent state = new Intent((installed ? RecevierState.INSTALLSUC : RecevierState.UNINSTALLSUC).value());
		state.putExtra("package", packName);
		context.sendBroadcast(state);
	}
}
