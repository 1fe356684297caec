/*
 * Small stand-in for the PullToRefresh library's PullToRefreshListView (com.handmark.pulltorefresh.library,
 * the app's fork with setHideFooterView): a PullToRefreshBase around a ListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Ignores attrs, unlike the PullToRefresh library, which builds its list view with them.
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	/**
	 * Hides the bottom indicator, e.g. when there is nothing more to load.
	 */
	public void setHideFooterView(boolean hide) {
		footer.setVisibility(hide ? GONE : VISIBLE);
	}
}
