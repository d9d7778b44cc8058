/*
 * A title bar for secondary screens with back button, title, download-manager shortcut and divider
 * line, and two color schemes: light text and icons over an image, or dark on plain. Clicks act on
 * the Activity given to setActivity, and the finish calls are skipped until it is set.
 * replacementBackground maps a scroll percentage to a scheme, using flag so the scheme is
 * reapplied only when it changes.
 */
package com.sydera.iphoneassess.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.utils.AppUtils;
import com.sydera.iphoneassess.utils.IntentUtils;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.youxiquan.BaseUtil;

public class OtherHeadViewLayout extends RelativeLayout implements View.OnClickListener {
	
	private ImageView returnIV;
	private RelativeLayout other_layout_down_layout;
	private TextView returnTV;
	private ImageView iconIV;
	private View lineView;
	private Activity activity;
	private View backgroudView;
	

	public OtherHeadViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public OtherHeadViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public OtherHeadViewLayout(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.inflate(context, R.layout.other_layout_top_head_layout, this);
		this.backgroudView = ViewUtils.find(this, R.id.other_layout_top_head_background_view);
		this.returnIV = ViewUtils.find(this, R.id.other_layout_top_head_return_iv);
		this.other_layout_down_layout = ViewUtils.find(this, R.id.other_layout_down_layout);
		this.returnTV = ViewUtils.find(this, R.id.other_layout_top_head_return_tv);
		this.iconIV = ViewUtils.find(this, R.id.other_layout_top_head_icon_iv);
		this.lineView = ViewUtils.find(this, R.id.other_layout_top_head_line_view);
		
		// Listeners go on the container layouts by id, not on the icons; onClick matches these
		// ids.
		ViewUtils.setOnClickListener(this, R.id.other_layout_top_head_return_layout, this);
		ViewUtils.setOnClickListener(this, R.id.other_layout_down_layout, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.other_layout_top_head_return_layout:
			// Back runs isGoToMainActivity, hides the keyboard, then close, which may call
			// isGoToMainActivity again for two screens before finishing.
			AppUtils.isGoToMainActivity(activity);
			BaseUtil.hideKeyboard(activity);
			close();
			break;
		case R.id.other_layout_down_layout:
			// Uses the view's own context, so it works before setActivity; only the finish needs
			// the activity.
			IntentUtils.goToDownManger(getContext());
			if (activity != null) {
				activity.finish();}
			break;
		default:
			break;
		}
	}
	
	private void close() {
		if (activity != null) {
			// getLocalClassName is relative to the app package, so these names match classes in
			// its activity subpackage.
			String localClassName = activity.getLocalClassName();
			if ("activity.AppDownManagerActivity".equals(localClassName)||"activity.MobilePhoneCacheClearActivity".equals(activity.getLocalClassName())) {
				AppUtils.isGoToMainActivity(activity);
			}
			activity.finish();
		}
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public void setIconBackgroundAlpha(float alpha) {
		// Inverted: alpha 0.25 sets the background to 0.75, and alpha 1 makes it fully
		// transparent.
		ViewUtils.setAlpha(backgroudView, 1-alpha);
	}
	
	public void setTitleText(String title) {
		ViewUtils.setTextData(returnTV,title);
	}
	public void isShowLineView(int visibility){
	    ViewUtils.setVisibility(visibility, lineView);
	}
	
	/**
	 * true gives white text, light icons and no line; false gives grey rgb(85,85,85) text, dark
	 * icons and a visible line.
	 */
	public void setIconBackground(boolean flag) {
		if (flag) { 
			returnTV.setTextColor(Color.WHITE);
			returnIV.setImageResource(R.drawable.main_head_return_icon_h);
			iconIV.setImageResource(R.drawable.main_head_down_icon);
			isShowLineView(View.GONE);
		} else {
			returnTV.setTextColor(Color.rgb(85, 85, 85));
			returnIV.setImageResource(R.drawable.main_head_return_icon);
			iconIV.setImageResource(R.drawable.main_head_down_icon_h);
			isShowLineView(View.VISIBLE);
		}
	}
	/**
	 * false does nothing, and flag is not updated, so replacementBackground may later switch the
	 * scheme again.
	 */
	public void setIconBackground2(boolean flag) {
		if (flag) { 
			returnTV.setTextColor(Color.rgb(85, 85, 85));
			returnIV.setImageResource(R.drawable.main_head_return_icon);
			iconIV.setImageResource(R.drawable.main_head_down_icon_h);
			isShowLineView(View.GONE);
		} 
	}
	/**
	 * True while the light scheme is applied; it starts false whatever the layout first shows.
	 */
	private boolean flag;
	
	/**
	 * temp is the remaining percent. Above 60 percent (temp under 40) gives light, below 20
	 * percent gives dark, and in between nothing changes; e.g. 70 switches to light, then 50 keeps
	 * it.
	 */
	public void replacementBackground(int percentage) {
		int temp = 100 - percentage;
		if (temp < 40) {
			if (!this.flag) {
				this.setIconBackground(true);
				this.flag = true;
			} 
		} else if(temp > 80) {
			if (this.flag) {
				this.setIconBackground(false);
				this.flag = false;
			} 
		}
	}
	
	/**
	 * Hides the container too, so the hidden area cannot still be tapped.
	 */
	public void hiddenIcon() {
		ViewUtils.setVisibility(View.GONE, iconIV);
		ViewUtils.setVisibility(View.GONE, other_layout_down_layout);
	}
}
