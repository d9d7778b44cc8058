/*
 * Same rows as AbnormalItemAdapter, for a compilation's apps. The constructor only passes its
 * arguments on, and the superclass does not keep the list view.
 */
package com.sydera.iphoneassess.adapter;

import android.content.Context;

import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.view.CompilationsCustomListView;

import java.util.LinkedList;

/**
 * 合集里的应用列表，条目同 AbnormalItemAdapter
 */
public class CompiltionsAppItemAdapter extends AbnormalItemAdapter {

	public CompiltionsAppItemAdapter(Context context, LinkedList<VqsAppInfo> infos, CompilationsCustomListView listView) {
		super(context, infos, listView);
	}
}
