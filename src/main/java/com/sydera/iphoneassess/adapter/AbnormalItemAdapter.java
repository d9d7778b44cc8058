/*
 * Shows apps as download rows. DownloadItemHolder builds or reuses each row with the
 * compiltions_app_item layout, then the row gets the app's display size and a click that opens the
 * app's details. setList appends a further page to the list the adapter was given.
 */
package com.sydera.iphoneassess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.holder.DownloadItemHolder;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.ViewUtils;

import java.util.List;

/**
 * 应用列表（变态版、下载赚钱等）：图标、名称、大小和下载按钮，点击条目进入应用详情。
 */
public class AbnormalItemAdapter extends VqsBaseAdapter<VqsAppInfo> {

	public AbnormalItemAdapter(Context context, List<VqsAppInfo> infos, ListView listView) {
		// The caller's list is kept as is, so the caller's own adds show up after
		// notifyDataSetChanged.
		this.list = infos;
	}

	/**
	 * 加载更多：把下一页加到列表后面
	 */
	public void setList(List<VqsAppInfo> infos) {
		// Nothing is redrawn until notifyDataSetChanged is called.
		list.addAll(infos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VqsAppInfo appInfo = list.get(position);
		// 用列表的 Context（Activity）加载，点击条目时由它打开详情
		convertView = DownloadItemHolder.getView(parent.getContext(), R.layout.compiltions_app_item, convertView, appInfo);
		// Runs after the holder's update, so this size replaces any done/total text that showSize
		// wrote. Later progress calls write that text again.
		ViewUtils.setTextData((TextView) ViewUtils.find(convertView, R.id.app_cont), appInfo.getShowFileSize());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.goToAppContentPager(appInfo, v.getContext());
			}
		});
		return convertView;
	}
}
