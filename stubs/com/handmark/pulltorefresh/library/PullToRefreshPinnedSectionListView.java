/*
 * Small stand-in for PullToRefreshPinnedSectionListView of the app's PullToRefresh fork
 * (com.handmark.pulltorefresh.library): a PullToRefreshBase around a PinnedSectionListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.extras.PinnedSectionListView;

public class PullToRefreshPinnedSectionListView extends PullToRefreshBase<PinnedSectionListView> {

	public PullToRefreshPinnedSectionListView(Context context) {
		super(context);
	}

	public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
		PinnedSectionListView listView = new PinnedSectionListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}
}
