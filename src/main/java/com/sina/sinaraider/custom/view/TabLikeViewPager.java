/*
 * Blocks swiping unless pagingEnabled is set, and applies the smoothScroll field to every
 * programmatic page change.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Paging by touch is off until setPagingEnabled(true). Both setCurrentItem overloads below pass the
 * smoothScroll field to super instead of the caller's flag.
 */
public class TabLikeViewPager extends ViewPager {

    /**
     * Defaults to false, so the pager ignores touch until paging is enabled.
     */
    private boolean pagingEnabled = false;

    /**
     * Defaults to false, so page changes jump without animation unless this is set.
     */
    private boolean smoothScroll = false;

    public TabLikeViewPager(Context context) {
        this(context, null);
    }

    public TabLikeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(android.support.v4.view.PagerAdapter listener) {
        super.setAdapter(listener);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false from both intercept and touch leaves the gestures to children and
        // parents.
        return pagingEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled ? super.onTouchEvent(event) : false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, this.smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, this.smoothScroll);
    }
}
