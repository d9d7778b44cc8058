package com.sydera.iphoneassess.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.holder.DownloadItemHolder;
import com.sydera.iphoneassess.entity.VqsAppInfo;

import java.util.List;

/**
 * The recommended apps under the download manager's list, each with its download button. A
 * download started here joins the list above through the list's DownRecevier.
 */
public class DownloadGridViewAdapter extends VqsBaseAdapter<VqsAppInfo> {
	private Activity activity;

	public DownloadGridViewAdapter(Activity activity, List<VqsAppInfo> infos, DownloadListAdapter downloadListAdapter) {
		this.activity = activity;
		this.list = infos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return DownloadItemHolder.getView(activity, R.layout.view_download_gridview_item, convertView, getItem(position));
	}
}
