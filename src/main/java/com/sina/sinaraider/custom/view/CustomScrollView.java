/*
 * A horizontal scroll view that, once scrolled to its right end, lets its parent intercept touches
 * again so that further drags can reach the parent.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomScrollView extends HorizontalScrollView {

	private int pointerId = -1;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (pointerId == -1) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {  
		int width=this.getMeasuredWidth();  
		int childwidth=this.getChildAt(0).getMeasuredWidth();  

		// The end of the scroll range is the child width minus this view's width; for a child of
		// 1000 and a view of 400, that is 600.
		if (this.getScrollX()>=childwidth-width) {  
			this.getParent().requestDisallowInterceptTouchEvent(false);  
		}
		return super.onTouchEvent(event);  
	}

}
