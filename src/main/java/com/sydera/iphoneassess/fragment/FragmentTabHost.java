/*
 * Adds no behaviour. Both constructors pass straight to the support library class, and the
 * two-argument one is used when inflating from layout XML.
 */
package com.sydera.iphoneassess.fragment;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 底部标签：每个标签对应一个 Fragment（support 库的 FragmentTabHost）
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
