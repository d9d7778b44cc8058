/*
 * Groups a tab's tag, Fragment and argument Bundle. They are set once in the constructor and there
 * are no setters.
 */
package com.sydera.iphoneassess.entity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 选项卡: 标签、页面和参数
 */
public class TabInfo {
	private String tag;
	private Fragment fragment;
	private Bundle args;

	public TabInfo(String tag, Fragment fragment, Bundle args) {
		this.tag = tag;
		this.fragment = fragment;
		this.args = args;
	}

	public String getTag() {
		return tag;
	}

	public Fragment getFragment() {
		return fragment;
	}
}
