/*
 * Lists welfare entries and opens WelfareContentActivity when a row is clicked, passing the
 * entry's goods id under the key "gifId". Each row's views are filled by a WelfareHolder built
 * from an inflated welfare_item layout.
 */
package com.sydera.iphoneassess.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.WelfareContentActivity;
import com.sydera.iphoneassess.adapter.holder.WelfareHolder;
import com.sydera.iphoneassess.entity.Welfare;
import com.sydera.iphoneassess.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class WelfareAdapter extends BaseAdapter {

	private Context context;
	private List<Welfare> welfares;
	private LayoutInflater inflater;

	/**
	 * @param listView
	 *            : 用于设置条目的点击事件
	 */
	public WelfareAdapter(Context context, List<Welfare> list,
			ListView listView) {

		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (list == null) {
			this.welfares = new ArrayList<Welfare>();
		} else {
			this.welfares = list;
		}
		inflater = LayoutInflater.from(context);
		// The click listener looks up welfares at click time, so it uses whatever list the adapter
		// holds, and the position must be within it.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("gifId", welfares.get(position).getGoods_id());

				IntentUtils.goTo(context, WelfareContentActivity.class, bundle);
			}
		});
	}

	@Override
	public int getCount() {
		return welfares.size();
	}

	@Override
	public Object getItem(int position) {
		return welfares.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Welfare welfare = welfares.get(position);

		if (convertView != null) {
			convertView = null;
		}
		WelfareHolder holder;
		if (convertView == null) {
			convertView = inflater.
					inflate(R.layout.welfare_item, null);
			holder = new WelfareHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (WelfareHolder) convertView.getTag();
		}
		if (holder != null) {
			// The holder fills the row from the entry and its position.
			holder.update(welfare, position);
		}
		return convertView;
	}
}
