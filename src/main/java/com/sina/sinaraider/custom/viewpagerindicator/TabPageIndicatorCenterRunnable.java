/*
 * Runnable that scrolls a TabPageIndicator so one tab sits centered, then reports to the
 * thumb-position listener whether that scroll lands at either end.
 */
package com.sina.sinaraider.custom.viewpagerindicator;

import android.view.View;

/**
 * Scrolls the indicator so that the given tab is centered.
 */
class TabPageIndicatorCenterRunnable implements Runnable {

    final TabPageIndicator indicator;
    final View tab;

    TabPageIndicatorCenterRunnable(TabPageIndicator indicator, View tab) {
	this.indicator = indicator;
	this.tab = tab;
    }

    @Override
    public void run() {
	// Centers the tab. For example, tab left 300, tab width 100 and indicator width 400 give 300 -
	// 150 = 150.
	final int scrollPos = tab.getLeft()
		- (indicator.getWidth() - tab.getWidth()) / 2;
	indicator.smoothScrollTo(scrollPos, 0);
	indicator.tabSelector = null;
	if (indicator.thumbPositionListener != null) {
	    // 2: right end, 1: left end, 0: in between
	    if (scrollPos >= indicator.maxScrollX) {
		indicator.thumbPositionListener.onThumbPosition(2);
	    } else if (scrollPos <= 0) {
		indicator.thumbPositionListener.onThumbPosition(1);
	    } else {
		indicator.thumbPositionListener.onThumbPosition(0);
	    }
	}
    }

}
