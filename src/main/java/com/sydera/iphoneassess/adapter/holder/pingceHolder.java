/*
 * Fills a review row with the review's icon, title, view count and editor's comment.
 */
package com.sydera.iphoneassess.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.entity.PingCe;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.utils.ViewUtils;

public class pingceHolder {
	PingCe ce ;
	private TextView tv_ce_title;
	private TextView tv_ce_num;
	private TextView tv_ce_content;
	NetworkImageView image_item;
	/**
	 * The entry is kept in a field, but nothing here reads it after init.
	 */
	public void update(PingCe ce, int position) {
		this.ce = ce;
		init(ce, position);
	}
	public pingceHolder(View view) {
		tv_ce_title = ViewUtils.find(view, R.id.tv_ce_title);
		tv_ce_num = ViewUtils.find(view, R.id.tv_ce_num);
		tv_ce_content = ViewUtils.find(view, R.id.tv_ce_content);
		image_item = ViewUtils.find(view, R.id.image_item);
	}
	private void init(PingCe ce, int position) {
		// A placeholder of 0 is passed, so no default drawable is set while the icon loads.
		ImageManager.getInstance().setNetBitmap(0, ce.getIcon(), image_item);
		ViewUtils.setTextData(tv_ce_title, ce.getTitle());
		ViewUtils.setTextData(tv_ce_num, ce.getViews());
		ViewUtils.setTextData(tv_ce_content, ce.getBianjidianping());
	}
}
