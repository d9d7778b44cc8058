package com.sydera.iphoneassess.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.holder.DownloadItemHolder;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.down.AppDownManager;


/**
 * The rows of the download manager: one a task, with its progress and button. Each change of the
 * rows reads the manager's tasks again, so a task added meanwhile shows up.
 */
public class DownloadListAdapter extends VqsBaseAdapter<VqsAppInfo> {
	private Context context;
	private AppDownManager downManager;

	public DownloadListAdapter(Context context, AppDownManager downManager) {
		this.context = context;
		this.downManager = downManager;
	}

	public void initData(SparseArray<VqsAppInfo> downSparseArray) {
		list.clear();
		synchronized (downManager) {
			for (int i = 0; i < downSparseArray.size(); i++) {
				list.add(downSparseArray.valueAt(i));
			}
		}
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		initData(downManager.getDownSparseArray());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return DownloadItemHolder.getView(context, R.layout.vqs_down_progress_list_pojie, convertView, getItem(position));
	}
}
