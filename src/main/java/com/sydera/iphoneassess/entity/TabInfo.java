package com.sydera.iphoneassess.entity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 选项卡: 标签、页面和参数
 */
public class TabInfo {
	private String tag;
	private Fragment clss;
	private Bundle args;

	public TabInfo(String tag, Fragment clss, Bundle args) {
		this.tag = tag;
		this.clss = clss;
		this.args = args;
	}

	public String getTag() {
		return tag;
	}

	public Fragment getClss() {
		return clss;
	}
}
