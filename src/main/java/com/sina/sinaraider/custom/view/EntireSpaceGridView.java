/*
 * Measures the grid tall enough for every row by passing an AT_MOST height with a huge limit,
 * shifted right two bits because a measure spec keeps its mode in the top two bits.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class EntireSpaceGridView extends GridView {
	
	public EntireSpaceGridView(Context context) {
		super(context);
	}

	public EntireSpaceGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int expandSpec = View.MeasureSpec.makeMeasureSpec(
	          Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
