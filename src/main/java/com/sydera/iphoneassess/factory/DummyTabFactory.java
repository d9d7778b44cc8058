/*
 * Gives every tab a blank View with a minimum size of zero, so the TabHost only draws the tab
 * indicators and the pages themselves are shown somewhere else.
 */
package com.sydera.iphoneassess.factory;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * TabHost的空内容: 页面由ViewPager显示
 */
public class DummyTabFactory implements TabHost.TabContentFactory {
	private Context mContext;

	public DummyTabFactory(Context context) {
		mContext = context;
	}

	@Override
	public View createTabContent(String tag) {
		View v = new View(mContext);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
