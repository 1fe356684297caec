/*
 * Keeps the time of the last refresh and writes it, as an age, into the loading layout's
 * last-updated label.
 */
package com.sina.sinaraider.custom.view;

import android.view.View;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sina.sinaraider.util.DateUtil;

/**
 * Shows when the list was last refreshed ("刚刚", "5分钟前" …) under the pull label as a pull
 * starts.
 */
public class PullLabelListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {
	private final ILoadingLayout loadingLayout;
	/**
	 * Milliseconds since the epoch; it stays 0 until onRefreshed is first called.
	 */
	private long refreshedTime;

	public PullLabelListener(ILoadingLayout loadingLayout) {
		this.loadingLayout = loadingLayout;
	}

	/**
	 * The list has just been refreshed.
	 */
	public void onRefreshed() {
		refreshedTime = System.currentTimeMillis();
	}

	@Override
	public void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction) {
		// Other states leave the label as it is, so the text is worked out only when this state is
		// reported.
		if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
			loadingLayout.setLastUpdatedLabel("最后更新：" + DateUtil.describeTimeAgo(refreshedTime));
		}
	}
}
