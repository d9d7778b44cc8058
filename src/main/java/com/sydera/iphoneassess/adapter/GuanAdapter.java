/*
 * Lists UserGuan entries as guanzhu_item rows bound by GuanHolder. The constructor also sets the
 * list view's item click, which opens OtherPersonalActivity with the tapped user's id. Each row's
 * tag stores its holder, so a recycled row skips the inflate and the view lookups.
 */
package com.sydera.iphoneassess.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.activity.OtherPersonalActivity;
import com.sydera.iphoneassess.adapter.holder.GuanHolder;
import com.sydera.iphoneassess.entity.UserGuan;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.PullRefreshListView;

import java.util.List;

/**
 * Rows of a follow or fans list, bound by GuanHolder. A row tap opens that user's profile.
 */
public class GuanAdapter extends BaseAdapter {
	private Activity activity;
	private List<UserGuan> list;

	/**
	 * @param listView
	 *            : 用于设置条目的点击事件
	 */
	public GuanAdapter(Activity activity, List<UserGuan> list, PullRefreshListView listView) {
		this.activity = activity;
		this.list = list;
		// Setting this replaces any item listener the list view had before, so the adapter is
		// built with the list view that will show it.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition skips the list's header; the header and footer give no UserGuan.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof UserGuan) {
					Intent intent = new Intent(GuanAdapter.this.activity, OtherPersonalActivity.class);
					intent.putExtra("id", ((UserGuan) item).getUserid());
					GuanAdapter.this.activity.startActivity(intent);
				}
			}
		});
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuanHolder holder;
		// A new row gets its holder in the tag, and a recycled row reuses the stored one. This
		// only works while every row of this list comes from guanzhu_item.
		if (convertView == null) {
			convertView = ViewUtils.getLayout(activity, R.layout.guanzhu_item);
			holder = new GuanHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GuanHolder) convertView.getTag();
		}
		holder.update(list.get(position), position, activity);
		return convertView;
	}
}
