package com.sydera.iphoneassess.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items; subclasses make the rows.
 */
public abstract class VqsBaseAdapter<T> extends BaseAdapter {
	protected List<T> list = new ArrayList<T>();

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
