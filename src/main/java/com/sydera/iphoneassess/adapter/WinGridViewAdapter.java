/*
 * Shows a grid of apps, binding each cell through a WinGridViewHolder that receives the app, its
 * position, the total count and the source tag given at construction. Rows are recycled through
 * the view tag, and getItem always returns null, so callers must read items from their own list.
 */
package com.sydera.iphoneassess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.adapter.holder.WinGridViewHolder;
import com.sydera.iphoneassess.entity.AppInfo;

import java.util.List;

public class WinGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<AppInfo> infos;
	private String sourceTag;

	public WinGridViewAdapter(Context context, List<AppInfo> infos,
			String sourceTag) {
		this.context = context;
		this.infos = infos;
		this.sourceTag = sourceTag;
	}

	@Override
	public int getCount() {
		// The list is stored as given; a null list makes getCount throw.
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WinGridViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.game_item_fuchuang, null);
			holder = new WinGridViewHolder(context, convertView);

			convertView.setTag(holder);

		} else {
			holder = (WinGridViewHolder) convertView.getTag();
		}
		if (holder != null) {
			// The holder also gets the total item count and the source tag, besides the row's own
			// data.
			holder.update(infos.get(position), position, getCount(), sourceTag);

		}

		return convertView;

	}
}
