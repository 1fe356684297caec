/*
 * Gives a WebView the same touch and scroll reporting as the scroll-view variant. Vertical scroll
 * deltas go to a RangeListener, and down, move and up Y positions go to a WebTouchListener. Move
 * events compute the first pointer's velocity through a VelocityTracker that is obtained lazily
 * and recycled on up. WebView handles touches and interception only while scrollEnabled is true.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.sina.sinaraider.usercredit.RangeListener;

public class ScrolledWebView extends WebView {

    private  boolean scrollEnabled = true;
    private WebTouchListener touchListener;
    private RangeListener scrollObserver;
    private boolean touchReleased = false;
    private VelocityTracker velocityTracker;
    private float xVelocity;
    private float yVelocity;
    float downY = 0;
    float moveY = 0;
    float upY = 0;
    private int maxFlingVelocity;
    /**
     * Pointer id of the first touch, used to read the velocity.
     */
    private int activePointerId;

    /**
     * Both constructors read the fling velocity cap directly, so it is set before any touch.
     */
    public ScrolledWebView(Context context) {
        super(context);
        ViewConfiguration.get(context);
        maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
    }

    public ScrolledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration.get(context);
        maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollObserver != null){
            // Example: scrolling from offset 300 to 250 reports a delta of 50 and an offset of
            // 250.
            scrollObserver.onRange(oldt - t,t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling disabled, no gesture is taken from child content.
        if(scrollEnabled){
            boolean intercept =  super.onInterceptTouchEvent(ev);
            return intercept;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        final int action = event.getAction();
        // Adding each event before the switch ensures the tracker exists for ACTION_MOVE, even
        // after an earlier ACTION_UP released it.
        addVelocityMovement(event);
        final VelocityTracker vt = velocityTracker;
        switch (action){
            case MotionEvent.ACTION_DOWN:
                touchReleased = false;
                downY = event.getY();
                if(touchListener != null){
                    touchListener.onTouchDown(downY);
                }
                // Velocity is read for this first pointer only.
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                touchReleased = false;
                moveY = event.getY();
                if(touchListener != null){
                    touchListener.onTouchMove(moveY);
                }


                // Units of 1000 give pixels per second, limited to maxFlingVelocity.
                vt.computeCurrentVelocity(1000, maxFlingVelocity);
                xVelocity = vt.getXVelocity(activePointerId);
                yVelocity = vt.getYVelocity(activePointerId);
                break;
            case MotionEvent.ACTION_UP:
                touchReleased = true;
                upY = event.getY();
                if(touchListener != null){
                    touchListener.onTouchUp(upY);
                }
                releaseVelocityTracker();
                break;
        }

        // Listeners are notified even while scrolling is disabled, but false is then returned, so
        // the event stays unconsumed.
        if(scrollEnabled){
            result = super.onTouchEvent(event);
        }
        return result;
    }

    private void addVelocityMovement(MotionEvent event) {
        if(velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Nulling the field makes the next event obtain a fresh tracker.
     */
    private void releaseVelocityTracker() {
        if(velocityTracker != null){
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    public interface WebTouchListener{
        void onTouchDown(float posY);
        void onTouchMove(float posY);
        void onTouchUp(float posY);
    }
}
