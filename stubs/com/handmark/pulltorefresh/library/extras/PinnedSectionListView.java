/*
 * Small stand-in for PinnedSectionListView (com.handmark.pulltorefresh.library.extras, from the app's
 * PullToRefresh fork): a ListView that, with a PinnedSectionListAdapter, draws the section row of the
 * top visible rows pinned at its top (pushed up by the next section row), with an optional shadow.
 */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private GradientDrawable shadow;
	private View pinnedView;
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context) {
		super(context);
		initShadow(true);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initShadow(true);
	}

	public void initShadow(boolean visible) {
		shadow = visible ? new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0x40000000, 0x00000000 }) : null;
	}

	/**
	 * This only draws the pinned row. Unlike the library's PinnedSectionListView, nothing here
	 * catches a tap on the pinned row and sends it to the item click listener, so the tap reaches
	 * the row beneath.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
			return;
		}
		PinnedSectionListAdapter sections = (PinnedSectionListAdapter) adapter;
		int first = getFirstVisiblePosition();
		int section = -1;
		for (int i = Math.min(first, adapter.getCount() - 1); i >= 0; i--) {
			if (sections.isItemViewTypePinned(adapter.getItemViewType(i))) {
				section = i;
				break;
			}
		}
		// nothing to pin, or the section row is fully in place
		if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
			return;
		}
		if (pinnedView == null || pinnedPosition != section) {
			pinnedView = adapter.getView(section, pinnedView, this);
			pinnedPosition = section;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = pinnedView.getMeasuredHeight();
		pinnedView.layout(0, 0, width, height);
		int top = getPaddingTop();
		// the next section row pushes the pinned one up
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position < adapter.getCount() && sections.isItemViewTypePinned(adapter.getItemViewType(position))) {
				top = Math.min(top, getChildAt(i).getTop() - height);
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), top);
		pinnedView.draw(canvas);
		if (shadow != null) {
			shadow.setBounds(0, height, width, height + height / 4);
			shadow.draw(canvas);
		}
		canvas.restore();
	}
}
