/*
 * Binds VqsAppInfo entries to grid cells through zqGridViewHolder and links each shown cell to its
 * app's download thread. getView inflates view_pojie_gridview_item or reuses the holder from the
 * recycled view, updates it, then stores a weak reference to that holder as the download thread's
 * user tag. Every item reports an id of 0.
 */
package com.sydera.iphoneassess.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flashget.downThread.DownLoadThread;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.holder.zqGridViewHolder;
import com.sydera.iphoneassess.entity.VqsAppInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class zqGridViewAdapter extends VqsBaseAdapter<VqsAppInfo> {
	private Context context;
	private List<VqsAppInfo> infos;

	public zqGridViewAdapter(Context context, List<VqsAppInfo> infos) {

		this.context = context;
		this.infos = infos;

	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VqsAppInfo vqs = infos.get(position);

		zqGridViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_pojie_gridview_item, null);
			holder = new zqGridViewHolder(context, convertView);

			convertView.setTag(holder);
		} else {
			holder = (zqGridViewHolder) convertView.getTag();
		}
		if (holder != null) {
			holder.update(vqs, position);

			// Apps without a download thread are only bound, not linked.
			DownLoadThread<VqsAppInfo> downThread = vqs.getDownThread();
			if (downThread != null) {
				// Only a weak reference is stored, so the thread does not keep the holder alive. A
				// recycled holder is re-attached to the thread of whichever app it now shows.
				downThread
						.setUserTag(new WeakReference<zqGridViewHolder>(holder));
			}

		}
		return convertView;
	}
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}
	};
}
