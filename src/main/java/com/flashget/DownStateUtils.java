package com.flashget;

import android.content.Context;
import android.content.Intent;

import com.sydera.iphoneassess.adapter.holder.BaseViewHolder;
import com.sydera.iphoneassess.callback.down.DownLoadLayoutInterface;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.down.AppDownManager;
import com.sydera.iphoneassess.utils.AppUtils;

import java.io.File;

/**
 * What a tap on an app's download button does, by the state of its task (or of the app, when it
 * has no task): start, pause, continue, install or open.
 */
public class DownStateUtils {

	public static void setOnClickOnState(Context context, VqsAppInfo info, BaseViewHolder<VqsAppInfo> holder,
			DownLoadLayoutInterface<VqsAppInfo> layout, AppDownManager manager) {
		VqsAppInfo task = manager.getDownloadInfoOfKey(info.getDownID());
		if (task == null && info.getDownLoadState() != DownState.OPEN.value()) {
			manager.down(context, info, holder, layout, false);
			return;
		}
		VqsAppInfo app = task == null ? info : task;
		switch (DownState.valueOf(app.getDownLoadState())) {
		case DOWNING:
			manager.pause(app);
			break;
		case FINISH:
			AppUtils.installApp(context, app.getFileSavePath());
			break;
		case OPEN:
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackName());
			if (intent != null) {
				context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			break;
		default:
			manager.start(app, holder);
			break;
		}
		if (layout != null) {
			layout.initData(app);
		}
	}

	/** After the system installed or removed the app: open it, or install (or download) it again. */
	public static void setInstallState(VqsAppInfo info, boolean installed) {
		boolean haveFile = info.getFileSavePath() != null && new File(info.getFileSavePath()).exists();
		DownState state = installed ? DownState.OPEN : haveFile ? DownState.FINISH : DownState.DOWNLOAD;
		info.setDownLoadState(state.value());
	}
}
