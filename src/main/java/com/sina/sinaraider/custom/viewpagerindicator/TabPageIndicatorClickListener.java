/*
 * Click handler for TabPageIndicator tabs that moves the ViewPager to the clicked tab's index and,
 * if that page was already current, reports a reselection.
 */
package com.sina.sinaraider.custom.viewpagerindicator;

import android.view.View;

class TabPageIndicatorClickListener implements View.OnClickListener {

    final TabPageIndicator indicator;

    TabPageIndicatorClickListener(TabPageIndicator indicator) {
	this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
	TabPageIndicator.TabView tabView = (TabPageIndicator.TabView) view;
	// Read before setCurrentItem, because afterwards the current item always equals the new index
	// and a reselection could not be detected.
	final int oldSelected = indicator.viewPager.getCurrentItem();
	final int newSelected = tabView.getIndex();
	indicator.viewPager.setCurrentItem(newSelected);
	if (oldSelected == newSelected) {
	    if (indicator.tabReselectedListener != null) {
		indicator.tabReselectedListener.onTabReselected(newSelected);
	    }
	}
    }

}
