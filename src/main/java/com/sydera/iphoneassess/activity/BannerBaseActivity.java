/*
 * Gives subclasses a shared screen with a header bar and an empty frame for their content.
 * onCreate must run first, because it sets the base layout and looks up the frame and the header.
 * Subclasses then add their own layout with setBaseContextView and set the header through the
 * null-checked helpers. Back is handled here and closes the screen on the first press.
 */
package com.sydera.iphoneassess.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.utils.ViewUtils;
import com.sydera.iphoneassess.view.OtherHeadViewLayout;

/**
 * 公共父类（一般公共继承父类）
 */
public abstract class BannerBaseActivity extends BaseActivity {
	private FrameLayout frameLayout;
	private OtherHeadViewLayout otherHeadLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner_activity_base);
		frameLayout = ViewUtils.find(this,
				R.id.banner_activity_framelayout);
		otherHeadLayout = ViewUtils.find(this,
				R.id.banner_main_top);
		otherHeadLayout.setActivity(this);
		otherHeadLayout.setIconBackground(false);
		isShowLineView(View.VISIBLE);
	}

	/**
	 * 设置头部标题
	 * 
	 */
	public void setColumnText(String title) {
		// The title must not be null, since it is trimmed before use.
		if (otherHeadLayout != null)
			otherHeadLayout.setTitleText(title.trim());
	}

	/**
	 * 设置头部主功能背景
	 * 
	 */
	public void setIconBackground(boolean isFalg) {
		if (otherHeadLayout != null)
			otherHeadLayout.setIconBackground(isFalg);
	}

	/**
	 * 设置头部其他功能背景
	 * 
	 */
	public void setIconBackground2(boolean isFalg) {
		if (otherHeadLayout != null)
			otherHeadLayout.setIconBackground2(isFalg);
	}

	/**
	 * 隐藏头部图标
	 */
	public void hiddenIcon(){
		if (otherHeadLayout != null)
			otherHeadLayout.hiddenIcon();
	}

	/**
	 * 设置下面的线条是否显示
	 * 
	 * @param visibility
	 *            线条显示或隐藏
	 */
	public void isShowLineView(int visibility) {
		if (otherHeadLayout != null)
			otherHeadLayout.isShowLineView(visibility);
	}

	/**
	 * 设置头部标题
	 * 
	 */
	public void setColumnText(int titleID) {
		if (otherHeadLayout != null)
			otherHeadLayout.setTitleText(getResources().getString(titleID)
					.trim());
	}

	/**
	 * 加载布局
	 * 
	 * @param res_layout
	 *            布局
	 */
	public void setBaseContextView(int res_layout) {
		// Inflated with no parent, then sized to fill the frame; the frame is null until onCreate
		// has run, so calling this earlier throws.
		View view = getLayoutInflater().inflate(res_layout, null);
		FrameLayout.LayoutParams parames = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayout.addView(view, parames);
	}

	public void setBaseContextView(View view) {
		FrameLayout.LayoutParams parames = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayout.addView(view, parames);
	}

	/**
	 * 设置Banner背景颜色
	 * 
	 * @param resColor
	 *            颜色ID
	 */
	public void setBannerbackgroupColor(int resColor) {
		if (otherHeadLayout != null)
			otherHeadLayout.setBackgroundColor(resColor);
	}

	/**
	 * Each subclass shown returns itself, and callers use the result as the Activity context.
	 */
	public abstract Activity getActivity();

	/**
	 * 退出
	 */
	private void close() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event closes the screen; key repeats and all other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			close();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


}
