/*
 * Small stand-in for the PullToRefresh library's ILoadingLayout (com.handmark.pulltorefresh.library),
 * which no registry serves: the labels of the pull indicators.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	/**
	 * The "last updated" line under the pull label.
	 */
	void setLastUpdatedLabel(CharSequence label);
}
