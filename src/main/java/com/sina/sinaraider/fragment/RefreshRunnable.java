/*
 * Posted by CommentListFragment.resultCallBack for auto-refresh replies; puts the comment list
 * into its refreshing state.
 */
package com.sina.sinaraider.fragment;

class RefreshRunnable implements Runnable {
	final CommentListFragment fragment;

	RefreshRunnable(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.setRefreshing();
	}
}
