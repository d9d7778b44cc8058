package com.sydera.iphoneassess.manage.down;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.flashget.DownState;
import com.flashget.DownStateUtils;
import com.flashget.downThread.DownLoadThread;
import com.j256.ormlite.dao.Dao;
import com.sydera.iphoneassess.adapter.holder.BaseViewHolder;
import com.sydera.iphoneassess.callback.down.DownLoadLayoutInterface;
import com.sydera.iphoneassess.constant.GlobalURL;
import com.sydera.iphoneassess.db.DataBaseHelper;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.enums.RecevierState;
import com.sydera.iphoneassess.service.DownloadService;
import com.sydera.iphoneassess.utils.AppUtils;
import com.sydera.iphoneassess.utils.OtherUtils;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The download tasks, keyed by getDownID(). They are kept in VqsAppInfo's table, so they come back
 * after a restart; a download that was running then is continued from where its file ends.
 * State changes go out as the RecevierState broadcasts.
 */
public class AppDownManager {
	private final Context context;
	private final SparseArray<VqsAppInfo> downSparseArray = new SparseArray<VqsAppInfo>();
	private final Set<Integer> installOnFinish = Collections.synchronizedSet(new HashSet<Integer>());
	private Dao<VqsAppInfo, Integer> dao;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			DownLoadThread<VqsAppInfo> thread = (DownLoadThread<VqsAppInfo>) msg.obj;
			VqsAppInfo info = thread.getInfo();
			Object tag = thread.getUserTag();
			Object holder = tag instanceof WeakReference ? ((WeakReference<?>) tag).get() : null;
			if (holder instanceof BaseViewHolder) {
				@SuppressWarnings("unchecked")
				BaseViewHolder<VqsAppInfo> viewHolder = (BaseViewHolder<VqsAppInfo>) holder;
				viewHolder.changeProgress(info);
			}
			if (msg.what == DownLoadThread.STATE) {
				save(info);
				if (info.getDownLoadState() == DownState.FINISH.value()) {
					sendBroadcast(RecevierState.DOWNSUCCESS, info.getPackName());
					if (installOnFinish.remove(info.getDownID())) {
						AppUtils.installApp(context, info.getFileSavePath());
					}
				} else {
					sendBroadcast(RecevierState.CHANGEAPPSTATE, info.getPackName());
				}
			}
		}
	};

	public AppDownManager(Context context) {
		this.context = context.getApplicationContext();
		try {
			dao = DataBaseHelper.getHelper(this.context).getDao(VqsAppInfo.class);
			for (VqsAppInfo info : dao.queryForAll()) {
				downSparseArray.put(info.getDownID(), info);
				if (info.getDownLoadState() == DownState.DOWNING.value()) {
					start(info, null);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the app as a task and starts it. isInstall: open the system installer once the file is
	 * there. holder gets the progress; layout is shown the new state at once.
	 */
	public synchronized void down(Context context, VqsAppInfo info, BaseViewHolder<VqsAppInfo> holder,
			DownLoadLayoutInterface<VqsAppInfo> layout, boolean isInstall) {
		if (OtherUtils.isEmpty(info.getFileSavePath())) {
			String name = OtherUtils.isEmpty(info.getTitle()) ? info.getDownID() + "" : info.getTitle();
			info.setFileName(name.endsWith(".apk") ? name : name + ".apk");
			info.setFileSavePath(GlobalURL.FILE_SAVE_PATH + info.getFileName());
		}
		if (isInstall) {
			installOnFinish.add(info.getDownID());
		}
		downSparseArray.put(info.getDownID(), info);
		start(info, holder);
		this.context.startService(new Intent(this.context, DownloadService.class));
		sendBroadcast(RecevierState.ADDNEWDOWNLOAD, info.getPackName());
		if (layout != null) {
			layout.initData(info);
		}
	}

	/** Starts (or continues) the task's download on a new thread. */
	public synchronized void start(VqsAppInfo info, BaseViewHolder<VqsAppInfo> holder) {
		DownLoadThread<VqsAppInfo> thread = new DownLoadThread<VqsAppInfo>(info, handler);
		if (holder != null) {
			thread.setUserTag(new WeakReference<BaseViewHolder<VqsAppInfo>>(holder));
		} else if (info.getDownThread() != null) {
			thread.setUserTag(info.getDownThread().getUserTag());
		}
		info.setDownThread(thread);
		info.setDownLoadState(DownState.DOWNING.value());
		save(info);
		thread.start();
		sendBroadcast(RecevierState.CHANGEAPPSTATE, info.getPackName());
	}

	public synchronized void pause(VqsAppInfo info) {
		if (info.getDownThread() != null) {
			info.getDownThread().pause();
		}
	}

	/** The system installed (or removed) the package: its tasks show open (or install again). */
	public synchronized void changeInstallState(String packName, boolean installed) {
		for (int i = 0; i < downSparseArray.size(); i++) {
			VqsAppInfo info = downSparseArray.valueAt(i);
			if (packName.equals(info.getPackName())) {
				DownStateUtils.setInstallState(info, installed);
				save(info);
			}
		}
	}

	/** The task of this key, or null when there is none. */
	public synchronized VqsAppInfo getDownloadInfoOfKey(int key) {
		return downSparseArray.get(key);
	}

	public synchronized int getDownloadCount() {
		return downSparseArray.size();
	}

	public SparseArray<VqsAppInfo> getDownSparseArray() {
		return downSparseArray;
	}

	private void save(VqsAppInfo info) {
		try {
			dao.createOrUpdate(info);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void sendBroadcast(RecevierState state, String packName) {
		Intent intent = new Intent(state.value());
		intent.putExtra("package", packName);
		context.sendBroadcast(intent);
	}
}
