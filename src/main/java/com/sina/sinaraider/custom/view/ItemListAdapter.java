/*
 * Reads the count and the items straight from the list it was given, so changes made in place show
 * after notifyDataSetChanged. Subclasses supply only getView, and each id is its row position.
 */
package com.sina.sinaraider.custom.view;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list the screen holds (the same list object, changed in place): a row for each record.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

	private final List<T> items;

	public ItemListAdapter(List<T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
