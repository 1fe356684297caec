/*
 * Handles taps on UnderlineTabView children: it selects the tapped index in the ViewPager and
 * notifies tabReselectedListener only when that index was already selected.
 */
package com.sina.sinaraider.custom.viewpagerindicator;

import android.view.View;

class TabUnderlineClickListener implements View.OnClickListener {

    final TabUnderlinePageIndicator indicator;

    TabUnderlineClickListener(TabUnderlinePageIndicator indicator) {
	this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
	TabUnderlinePageIndicator.UnderlineTabView tabView = (TabUnderlinePageIndicator.UnderlineTabView) view;
	// Captured before the page changes, since comparing after setCurrentItem would always match.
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
