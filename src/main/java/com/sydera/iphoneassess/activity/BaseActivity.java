/*
 * Common base for activities: it removes the window title bar, reports each resume and pause to
 * the analytics agent while ignoring any Throwable that agent throws, and hides the soft keyboard
 * when the user leaves the screen.
 */
package com.sydera.iphoneassess.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.sydera.youxiquan.BaseUtil;

/**
 * 基础Activity，所有Activity基础
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any content view is set, so subclasses call super.onCreate before
		// their own setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	protected void onResume() {
		try {
			MobclickAgent.onResume(this);
	    } catch (Throwable e){
	    }
	    super.onResume();
	}
	
	protected void onPause() {
		try {
			MobclickAgent.onPause(this);
	    } catch (Throwable e){
	    }
		super.onPause();
	}
	@Override
	protected void onUserLeaveHint() {
		// 隐藏键盘
		BaseUtil.hideKeyboard(this);
		super.onUserLeaveHint();
	}
}
