/*
 * A callback for taps on items of a horizontal row, given the tapped view and its position.
 */
package com.sina.sinaraider.custom.horizontalrecyclerview;

import android.view.View;

/**
 * Told which item of a horizontal row was tapped: its view and its position in the row.
 */
public interface OnItemClickListener {
	void onItemClick(View view, int position);
}
