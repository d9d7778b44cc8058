package com.sydera.iphoneassess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.flashget.downThread.DownLoadThread;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.holder.BaseViewHolder;
import com.sydera.iphoneassess.callback.down.DownLoadLayoutInterface;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.CustomProgresBarPojie;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 应用列表（变态版、下载赚钱等）：图标、名称、大小和下载按钮，点击条目进入应用详情。
 */
public class AbnormalItemAdapter extends BaseAdapter {

	private List<VqsAppInfo> infos;

	public AbnormalItemAdapter(Context context, List<VqsAppInfo> infos, ListView listView) {
		this.infos = infos;
	}

	/**
	 * 加载更多：把下一页加到列表后面
	 */
	public void setList(List<VqsAppInfo> list) {
		infos.addAll(list);
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItemHolder holder;
		if (convertView == null) {
			// 用列表的 Context（Activity）加载，点击条目时由它打开详情
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.compiltions_app_item, parent, false);
			holder = new AppItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AppItemHolder) convertView.getTag();
		}
		VqsAppInfo appInfo = infos.get(position);
		holder.update(appInfo);
		DownLoadThread<VqsAppInfo> downThread = appInfo.getDwonThread();
		if (downThread != null) {
			downThread.setUserTag(new WeakReference<AppItemHolder>(holder));
		}
		return convertView;
	}

	static class AppItemHolder implements BaseViewHolder<VqsAppInfo>, View.OnClickListener {
		private NetworkImageView iconIV;
		private TextView titleTV;
		private TextView sizeTV;
		private CustomProgresBarPojie progresBar;
		private VqsAppInfo appInfo;

		AppItemHolder(View view) {
			iconIV = ViewUtils.find(view, R.id.app_icon);
			titleTV = ViewUtils.find(view, R.id.app_title);
			sizeTV = ViewUtils.find(view, R.id.app_cont);
			progresBar = ViewUtils.find(view, R.id.main_app_item_customProgresBarPojie);
			view.setOnClickListener(this);
		}

		void update(VqsAppInfo appInfo) {
			this.appInfo = appInfo;
			ImageManager.getInstance().setNetBitmap(R.drawable.def_app_item_icon, appInfo.getIcon(), iconIV);
			titleTV.setText(appInfo.getTitle());
			sizeTV.setText(appInfo.getShowFileSize());
			progresBar.initData(appInfo);
			progresBar.setOnClick(this, appInfo);
		}

		@Override
		public void onClick(View v) {
			IntentUtils.goToAppContentPager(appInfo, v.getContext());
		}

		@Override
		public void changeProgress(VqsAppInfo appInfo) {
			if (this.appInfo.getAppID() == appInfo.getAppID()) {
				progresBar.setProgresRuning(appInfo.getProgress(), appInfo.getSpeed());
			}
		}

		@Override
		public DownLoadLayoutInterface<VqsAppInfo> getCustmorProgress() {
			return progresBar;
		}

		@Override
		public int getJsonType() {
			return 0;
		}
	}
}
