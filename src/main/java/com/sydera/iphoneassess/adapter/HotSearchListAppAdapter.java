/*
 * AbnormalItemAdapter rows for the hot-search apps; no list view is passed, and the superclass
 * does not keep one.
 */
package com.sydera.iphoneassess.adapter;

import android.app.Activity;

import com.sydera.iphoneassess.entity.VqsAppInfo;

import java.util.LinkedList;

/**
 * 热搜榜的应用列表，条目同 AbnormalItemAdapter
 */
public class HotSearchListAppAdapter extends AbnormalItemAdapter {

	public HotSearchListAppAdapter(Activity activity, LinkedList<VqsAppInfo> infos) {
		super(activity, infos, null);
	}
}
