/*
 * Turns list gestures into page requests. Subclasses supply requestPage and the number of records
 * shown, and this class maps each gesture to a page number. createListView must run before any
 * callback fires, because it creates the listView and loadStateView that the callbacks use.
 */
package com.sina.sinaraider.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.LoadStateView;
import com.sina.sinaraider.support.R;

/**
 * A page of a list the server gives in pages (the layout's list_view in its list_frame, with the load
 * state over it): pulling down and the failed state's retry reload the first page, pulling up asks for
 * the page after the records shown.
 */
public abstract class PagedListFragment extends AskBaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

	PullToRefreshListView listView;
	LoadStateView loadStateView;

	abstract void requestPage(int page);

	/** How many records of the paged list are shown. */
	abstract int getPagedCount();

	/** Makes rootView of layout, its list and its load state. */
	void createListView(LayoutInflater inflater, ViewGroup container, int layout, int noDataText) {
		rootView = inflater.inflate(layout, container, false);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
		// Mode.BOTH enables both pull directions, so both OnRefreshListener2 callbacks can fire.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		loadStateView = new LoadStateView(getActivity());
		loadStateView.setNoDataText(noDataText);
		// The load state view is attached into list_frame with this fragment as its click
		// listener, which is how its retry reaches onClick.
		loadStateView.attach((FrameLayout) rootView.findViewById(R.id.list_frame), this);
	}

	void reload() {
		requestPage(1);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Integer division gives the page after the last full page shown. Say pageSize is 20: with
		// 40 records shown, 40/20+1 asks for page 3, and with 45 shown, 45/20+1 also asks for page
		// 3.
		requestPage(getPagedCount() / ApiConstants.pageSize + 1);
	}

	/** The retry button of the failed state. */
	@Override
	public void onClick(View v) {
		// The state is set before the request starts, so a state the request sets later is not
		// overwritten by this call.
		loadStateView.setState(0);
		reload();
	}
}
