/*
 * Routes the comment list's pull gestures to CommentListFragment.requestComments: pulling down
 * reloads from page 1, and pulling up asks for the next page.
 */
package com.sina.sinaraider.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CommentListFragment fragment;

	CommentRefreshListener(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		fragment.requestComments(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.requestComments(false);
	}
}
