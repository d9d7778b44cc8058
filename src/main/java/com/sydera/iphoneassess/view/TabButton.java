/*
 * A tab item for a LinearLayout row: every constructor inflates a tab layout and sets its own
 * LinearLayout.LayoutParams. The overloads differ in sizing and look: equal-weight share, fixed 80
 * dp, wrap with margins, full-height Wi-Fi style, or icon plus text from resource ids. Only the
 * one-argument constructor stores its text view in tv, so getTv returns null for instances from
 * the others.
 */
package com.sydera.iphoneassess.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import speed.Utils;
import com.sydera.iphoneassess.utils.LogUtils;
import com.sydera.iphoneassess.utils.ViewUtils;

public class TabButton extends FrameLayout {
	private TextView tv;  
	public TabButton(Context context) {  
		super(context);  
		inflate(context, R.layout.tab_button, this);  
		// Width 0 with weight 1 splits the row's width equally among weighted tabs.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams(layoutParams);
		tv = ViewUtils.find(this, R.id.btn_text);
		tv.setTextColor(getResources().getColorStateList(R.color.top_tab_label_text_color_black_blue));
	}   
	public TextView getTv() {
		return tv;
	}

	public TabButton(Context context, String title) {  
		super(context);  
		inflate(context, R.layout.tab_button, this);  
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams(layoutParams);
		TextView tv = ViewUtils.find(this, R.id.btn_text);
		tv.setTextColor(getResources().getColorStateList(R.color.top_tab_label_text_color_black_blue));
		ViewUtils.setTextData(tv, title);
	}
	public TabButton(Context context, String title, boolean isflag) {  
		super(context);  
		inflate(context, R.layout.tab_button, this);  
		// 80 dp is converted to pixels for screen density; without weight the tab keeps that
		// width, and no color list is set, so the text keeps the layout's color.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 80),LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams(layoutParams);
		TextView tv = ViewUtils.find(this, R.id.btn_text);
		ViewUtils.setTextData(tv, title);
	}
	public TabButton(Context context, String title, String flag) {  
		super(context);  
		inflate(context, R.layout.tab_button, this);  
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins and padding are raw pixels, not dp, so their visible size varies with screen
		// density.
		layoutParams.setMargins(30, 0, 30, 0);
		layoutParams.weight = 1;
		setLayoutParams(layoutParams);
		TextView tv = ViewUtils.find(this, R.id.btn_text);
		tv.setTextColor(getResources().getColorStateList(R.color.top_tab_label_text_color_black_blue));
		tv.setPadding(50, 0, 50, 0);
		ViewUtils.setTextData(tv, title);
	}
	public TabButton(Context context, String title, int flaf) {  
		super(context);  
		// Set before inflation, so the selector covers the whole tab behind its children.
		this.setBackgroundResource(R.drawable.top_tab_wifi_button_icon_backgroup_selector);
		inflate(context, R.layout.tab_wifi_button_layout, this);  
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams(layoutParams);
		TextView tv = ViewUtils.find(this, R.id.btn_text);
		tv.setText(title);
	}
	/**
	 * icon, title and textcolor are resource ids. A missing id throws NotFoundException, which is
	 * logged and leaves the tab partly set up; other exceptions propagate.
	 */
	public TabButton(Context context,int icon, int title, int textcolor,boolean isShowUpdateCount) {
		super(context);  
		try {
			inflate(context, R.layout.tab_button_default, this);  
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.weight = 1;
			layoutParams.gravity = Gravity.CENTER;
			setBackgroundResource(R.drawable.btn_bg_default);
			setLayoutParams(layoutParams);
			ImageView iv = (ImageView) findViewById(R.id.btn_img);  
			iv.setImageResource(icon);
			TextView tv = ViewUtils.find(this, R.id.btn_text);
			tv.setText(getResources().getString(title));
			tv.setTextColor(getResources().getColorStateList(textcolor));
		} catch (Resources.NotFoundException e) {
			LogUtils.showErrorMessage(e);
		}
	}
}
