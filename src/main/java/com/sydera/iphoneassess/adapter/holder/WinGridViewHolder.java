/*
 * Fills a grid cell with an app's title and icon in one of three modes chosen by the string f. In
 * mode "1", only positions 0 to 3 are filled. In mode "2", the last position shows a fixed
 * promotional cell. In every other mode, a cell uses the app's local icon when there is one, or
 * else loads its network thumbnail.
 */
package com.sydera.iphoneassess.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.entity.AppInfo;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.utils.ViewUtils;

public class WinGridViewHolder {
	private TextView app_title;
	private NetworkImageView app_icon;
	private ImageView public_img_itemD;

	public WinGridViewHolder(Context context, View view) {
		app_icon = ViewUtils.find(view, R.id.app_icon);
		app_title = ViewUtils.find(view, R.id.app_title);
		public_img_itemD = ViewUtils.find(view, R.id.public_img_itemD);

	}

	/**
	 * f must not be null, because init calls f.equals.
	 */
	public void update(AppInfo appInfo, int position,int size,String f) {
		init(appInfo, position,size,f);
	}

	private void init(AppInfo appInfo, int position,int size,String f) {
		if (f.equals("1")) {
			// Positions above 3 are left untouched, so a reused view keeps whatever it showed
			// before.
			if (position <= 3) {
				app_title.setText(appInfo.getTitle());
				ImageManager.getInstance().setNetBitmap(
						R.drawable.def_app_item_icon, appInfo.getThumb(),
						app_icon);
				public_img_itemD.setVisibility(View.VISIBLE);
			}
		}else if (f.equals("2")) {
			// For example, with size 8, position 7 becomes the promotional cell.
			if (position == size - 1) {
				ImageManager.getInstance().setNetBitmap(0, null, app_icon); // drop a reused cell's thumb
				app_icon.setBackgroundResource(R.drawable.ad_app_item_icon);
				app_title.setText("装一个");
				public_img_itemD.setVisibility(View.INVISIBLE);
			}else {
				// A non-null local icon means the app's own name and drawable are shown. The extra
				// image stays hidden in that case and is shown only for network items.
				if (appInfo.getAppIcon()!=null) {
					app_title.setText(appInfo.getAppName());
					ImageManager.getInstance().setNetBitmap(0, null, app_icon);
					app_icon.setBackground(appInfo.getAppIcon());
					public_img_itemD.setVisibility(View.INVISIBLE);
				}else {
					app_title.setText(appInfo.getTitle());
					ImageManager.getInstance().setNetBitmap(
							R.drawable.def_app_item_icon, appInfo.getThumb(),
							app_icon);
					public_img_itemD.setVisibility(View.VISIBLE);
				}
			}
		}else {
			// Unlike mode "2", this path does not clear a pending network load before it sets the
			// local background.
			if (appInfo.getAppIcon()!=null) {
				app_title.setText(appInfo.getAppName());
				app_icon.setBackground(appInfo.getAppIcon());
				public_img_itemD.setVisibility(View.INVISIBLE);
			}else {
				app_title.setText(appInfo.getTitle());
				ImageManager.getInstance().setNetBitmap(
						R.drawable.def_app_item_icon, appInfo.getThumb(),
						app_icon);
				public_img_itemD.setVisibility(View.VISIBLE);
			}
		}
	}
}
