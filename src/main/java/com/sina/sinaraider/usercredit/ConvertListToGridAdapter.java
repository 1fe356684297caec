/*
 * Wraps a list adapter so that a list view shows its items as fixed-width rows of cells.
 */
package com.sina.sinaraider.usercredit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows a list adapter's items in a list as a grid: each row holds numColumns of the items' views,
 * side by side in equal widths. A change of the list's data rebuilds the rows (AdapterChangeObserver).
 */
public class ConvertListToGridAdapter extends BaseAdapter {
	private final Context context;
	private final ListAdapter listAdapter;
	private final int numColumns;
	/**
	 * The number of rows for the wrapped adapter's last known count; it is recomputed only by
	 * rebuildGrid.
	 */
	private int rowCount;

	/**
	 * numColumns must be positive, because rebuildGrid divides by it. The observer is registered
	 * before the first build, so every later change of the wrapped data is heard.
	 */
	public ConvertListToGridAdapter(Context context, ListAdapter listAdapter, int numColumns) {
		this.context = context;
		this.listAdapter = listAdapter;
		this.numColumns = numColumns;
		listAdapter.registerDataSetObserver(new AdapterChangeObserver(this));
		rebuildGrid();
	}

	void rebuildGrid() {
		// Rounds up so that a partial last row still counts: 7 items in 3 columns give (7 + 2) / 3
		// = 3 rows.
		rowCount = (listAdapter.getCount() + numColumns - 1) / numColumns;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rowCount;
	}

	@Override
	public Object getItem(int row) {
		return row;
	}

	@Override
	public long getItemId(int row) {
		return row;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		// A fresh row is built on every call, and every cell view is asked from the wrapped
		// adapter with no view to reuse.
		LinearLayout rowView = new LinearLayout(context);
		for (int column = 0; column < numColumns; column++) {
			int position = row * numColumns + column;
			// Pads the last row with empty views. With 7 items in 3 columns, row 2 holds position
			// 6 and then two blanks for positions 7 and 8.
			View cell = position < listAdapter.getCount() ? listAdapter.getView(position, null, rowView) : new View(context);
			// Width 0 with weight 1 splits the row's width equally among all numColumns cells,
			// blank ones included.
			rowView.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return rowView;
	}
}
