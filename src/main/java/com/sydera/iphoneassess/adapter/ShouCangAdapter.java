/*
 * Lists a user's collected apps as shoucang_item rows with a network icon and a title. The
 * constructor sets the list view's item click, which opens the tapped app's detail page through
 * IntentUtils.
 */
package com.sydera.iphoneassess.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.PullRefreshListView;

import java.util.List;

/**
 * Rows of a user's collected games: icon and title. A row tap opens the game's details.
 */
public class ShouCangAdapter extends BaseAdapter {
	private Activity activity;
	private List<VqsAppInfo> list;

	public ShouCangAdapter(Activity activity, List<VqsAppInfo> list, PullRefreshListView listView) {
		this.activity = activity;
		this.list = list;
		// This replaces any item listener the list view had before.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition skips the list's header; the header and footer give no app.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof VqsAppInfo) {
					IntentUtils.goToAppContentPager((VqsAppInfo) item, ShouCangAdapter.this.activity);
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
		// Rows are reused without a holder, so each bind looks up the views again. Every field is
		// set on each bind, so a recycled row shows nothing of its old app.
		if (convertView == null) {
			convertView = ViewUtils.getLayout(activity, R.layout.shoucang_item);
		}
		VqsAppInfo app = list.get(position);
		NetworkImageView icon = ViewUtils.find(convertView, R.id.app_icon);
		// Passes def_app_item_icon as the default image for this request.
		ImageManager.getInstance().setNetBitmap(R.drawable.def_app_item_icon, app.getIcon(), icon);
		ViewUtils.setTextData((TextView) ViewUtils.find(convertView, R.id.app_title), app.getTitle());
		return convertView;
	}
}
