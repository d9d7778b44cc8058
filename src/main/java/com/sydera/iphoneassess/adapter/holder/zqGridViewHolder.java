/*
 * Binds an app to a grid cell that has a download progress bar, and exposes that bar through the
 * BaseViewHolder interface. Update stores the app so later progress events can be matched against
 * it. The bar gets the app data and this holder as its click target.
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

public class zqGridViewHolder implements BaseViewHolder<VqsAppInfo>{
	private TextView app_title;
	private TextView app_cont;
	private NetworkImageView app_icon;
	private CustomProgresBarPojie mCustomProgresBar;
	private VqsAppInfo appInfo;

	public zqGridViewHolder(Context context, View view) {
		app_icon = ViewUtils.find(view, R.id.app_icon);
		app_title = ViewUtils.find(view, R.id.app_title);
		app_cont = ViewUtils.find(view, R.id.app_cont);
		mCustomProgresBar = ViewUtils.find(view,
				R.id.main_app_item_customProgresBarPojie);
		
	}

	/**
	 * Must be called before changeProgress, which reads the stored app.
	 */
	public void update(VqsAppInfo appInfo, int position) {
		this.appInfo = appInfo;
		init(appInfo, position);

	}

	private void init(VqsAppInfo appInfo, int position) {
		ImageManager.getInstance().setNetBitmap(
				0, appInfo.getIcon(),
				app_icon);
		app_title.setText(appInfo.getTitle());
		// The same fixed caption is shown for every app.
		app_cont.setText("安装+0.2元");
		mCustomProgresBar.initData(appInfo);
		mCustomProgresBar.setOnClick(this,appInfo);
	}

	@Override
	public void changeProgress(VqsAppInfo appInfo) {
		// Views are reused, so an event whose app ID differs from the bound app is dropped rather
		// than drawn on this cell.
		if (this.appInfo.getAppID() == appInfo.getAppID()) {
			mCustomProgresBar.setProgresRuning(appInfo.getProgress(),appInfo.getSpeed());
		}
	}

	@Override
	public DownLoadLayoutInterface<VqsAppInfo> getCustmorProgress() {
		return mCustomProgresBar;
	}

	@Override
	public int getJsonType() {
		// This holder always reports type 0.
		return 0;
	}

}
