/*
 * Holds the five views of a gift row, looked up once in the constructor. On each update it fills
 * them from a Welfare: the picture from its URL, then the name, amount, remaining count and end
 * time as text.
 */
package com.sydera.iphoneassess.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.entity.Welfare;
import com.sydera.iphoneassess.manage.ImageManager;
import com.sydera.iphoneassess.utils.ViewUtils;

/**
 * Row for a Welfare gift: picture, name, price in coins, stock left and end time.
 */
public class WelfareHolder {
	Welfare welfare;
	private TextView libao_name;
	private TextView tv_persent;
	private TextView tv_num;
	private TextView text_out_time;
	NetworkImageView image_item;
	public void update(Welfare welfare, int position) {
		this.welfare = welfare;
		init(welfare, position);
	}
	public WelfareHolder(View view) {
		// Looked up once per inflated row, while update only sets values, so update is called on
		// every bind of a recycled row.
		libao_name = ViewUtils.find(view, R.id.libao_name);
		tv_persent = ViewUtils.find(view, R.id.tv_persent);
		tv_num = ViewUtils.find(view, R.id.tv_num);
		text_out_time = ViewUtils.find(view, R.id.text_out_time);
		image_item = ViewUtils.find(view, R.id.image_item);
	}
	private void init(Welfare welfare, int position) {
		ImageManager.getInstance().setNetBitmap(0, welfare.getGoods_picture(), image_item);
		ViewUtils.setTextData(libao_name, welfare.getGoods_name());
		ViewUtils.setTextData(tv_persent, welfare.getAmount());
		ViewUtils.setTextData(tv_num, welfare.getRemain());
		ViewUtils.setTextData(text_out_time, welfare.getEnd_time());
	}
}
