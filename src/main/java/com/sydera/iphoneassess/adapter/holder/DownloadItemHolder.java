/*
 * Binds a download row or grid cell to one VqsAppInfo and receives that app's progress. getView
 * inflates or reuses the row, binds it through update, and gives the app's download thread a weak
 * reference to the holder. Progress then reaches the row through changeProgress without the thread
 * keeping the row alive.
 */
package com.sydera.iphoneassess.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.callback.down.DownLoadLayoutInterface;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.CustomProgresBarPojie;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * A download row or grid cell: icon, title, the download button and, where the row has it, the
 * size done of the whole and the speed.
 */
public class DownloadItemHolder implements BaseViewHolder<VqsAppInfo> {
	private NetworkImageView app_icon;
	private TextView app_title;
	private TextView app_cont;
	private CustomProgresBarPojie mCustomProgresBar;
	private VqsAppInfo appInfo;

	public DownloadItemHolder(View view) {
		app_icon = ViewUtils.find(view, R.id.app_icon);
		app_title = ViewUtils.find(view, R.id.app_title);
		// Not every layout has app_cont, so showSize checks it for null.
		app_cont = ViewUtils.find(view, R.id.app_cont);
		mCustomProgresBar = ViewUtils.find(view, R.id.main_app_item_customProgresBarPojie);
	}

	/** The row of the layout for the app, made or reused; the app's download reports to it. */
	public static View getView(Context context, int layout, View convertView, VqsAppInfo info) {
		if (convertView == null) {
			convertView = View.inflate(context, layout, null);
			convertView.setTag(new DownloadItemHolder(convertView));
		}
		DownloadItemHolder holder = (DownloadItemHolder) convertView.getTag();
		holder.update(info);
		if (info.getDownThread() != null) {
			// The tag is set anew on each bind, so after recycling, the new app's thread points at
			// this row. An older thread may still hold it as well; changeProgress filters those
			// calls.
			info.getDownThread().setUserTag(new WeakReference<DownloadItemHolder>(holder));
		}
		return convertView;
	}

	public void update(VqsAppInfo appInfo) {
		this.appInfo = appInfo;
		ImageManager.getInstance().setNetBitmap(0, appInfo.getIcon(), app_icon);
		app_title.setText(appInfo.getTitle());
		mCustomProgresBar.initData(appInfo);
		mCustomProgresBar.setOnClick(this, appInfo);
		showSize(appInfo);
	}

	@Override
	public void changeProgress(VqsAppInfo appInfo) {
		// Comparing download ids makes a reused holder ignore progress from the thread of the app
		// it showed before.
		if (this.appInfo.getDownID() == appInfo.getDownID()) {
			mCustomProgresBar.setProgresRuning(appInfo.getProgress(), appInfo.getSpeed());
			showSize(appInfo);
		}
	}

	private void showSize(VqsAppInfo info) {
		if (app_cont != null && info.getDownTotalSize() > 0) {
			// For example, 3145728 of 10485760 bytes at speed "200K/s" gives "3.0M/10.0M  200K/s";
			// nothing is written until the total is above 0.
			app_cont.setText(String.format(Locale.US, "%.1fM/%.1fM  %s", info.getHaveDownSize() / 1048576f,
					info.getDownTotalSize() / 1048576f, info.getSpeed() == null ? "" : info.getSpeed()));
		}
	}

	@Override
	public DownLoadLayoutInterface<VqsAppInfo> getCustmorProgress() {
		return mCustomProgresBar;
	}

	@Override
	public int getJsonType() {
		return 0;
	}
}
