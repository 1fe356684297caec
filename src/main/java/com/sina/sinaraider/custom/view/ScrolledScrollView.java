/*
 * Reports vertical scroll changes of a ScrollView to a RangeListener and feeds each touch event
 * into a VelocityTracker. onTouchEvent stores the Y position of down, move and up events and
 * forwards each to a ScrollTouchListener when one is set. On move it computes the velocity of the
 * first pointer in pixels per second, and on up it recycles the tracker. Scrolling is left to
 * ScrollView only while scrollEnabled is true; otherwise intercept and touch handling return
 * false.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.android.overlay.utils.LogUtils;
import com.sina.sinaraider.usercredit.RangeListener;

public class ScrolledScrollView extends ScrollView {

    private  boolean scrollEnabled = true;
    private ScrollTouchListener touchListener;
    private RangeListener scrollObserver;
    private boolean touchReleased = false;
    private VelocityTracker velocityTracker;
    private float xVelocity;
    private float yVelocity;
    float downY = 0;
    float moveY = 0;
    float upY = 0;
    /**
     * Cap on the magnitude of the velocity passed to computeCurrentVelocity.
     */
    private int maxFlingVelocity;
    /**
     * Pointer id of the first touch, used to read the velocity.
     */
    private int activePointerId;

    public ScrolledScrollView(Context context) {
        super(context);
        initFlingConfig(context);
    }

    public ScrolledScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlingConfig(context);
    }

    public ScrolledScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFlingConfig(context);
    }

    /**
     * All three constructors call this, so the velocity cap is set before the first touch arrives.
     */
    private void initFlingConfig(Context context) {
        ViewConfiguration.get(context);
        maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
    }

    public void setScrollObserver(RangeListener scrollObserver) {
        this.scrollObserver = scrollObserver;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollObserver != null){
            // Reports the delta oldt - t, which is positive when moving toward the top, along with
            // the new offset. Example: scrolling from 300 to 250 reports 50 and 250.
            scrollObserver.onRange(oldt - t,t);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is disabled the view never intercepts, so children keep the gesture.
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
        // Each event is added before the switch, so the tracker exists whenever ACTION_MOVE reads
        // it; after ACTION_UP releases it, the next event obtains a new one.
        addVelocityMovement(event);
        final VelocityTracker vt = velocityTracker;
        switch (action){
            case MotionEvent.ACTION_DOWN:
                touchReleased = false;
                downY = event.getY();
                if(touchListener != null){
                    touchListener.onTouchDown(downY);
                }
                // Only the first pointer's id is kept, and velocity is read for that pointer
                // alone.
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                touchReleased = false;
                moveY = event.getY();
                if(touchListener != null){
                    touchListener.onTouchMove(moveY);
                }


                // Units of 1000 give pixels per second.
                vt.computeCurrentVelocity(1000, maxFlingVelocity);
                xVelocity = vt.getXVelocity(activePointerId);
                yVelocity = vt.getYVelocity(activePointerId);
                LogUtils.i("VelocityTracker", "ScrollView : X = " + xVelocity);
                LogUtils.i("VelocityTracker", "ScrollView : Y = " + yVelocity);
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

        // The switch above runs whatever scrollEnabled is, so listeners still see touches while
        // scrolling is off; in that case false is returned and the event is not consumed.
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
     * The field is nulled after recycling so that addVelocityMovement obtains a fresh tracker.
     */
    private void releaseVelocityTracker() {
        if(velocityTracker != null){
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    /**
     * Receives the Y coordinate within the view for each stage of a touch.
     */
    public interface ScrollTouchListener{
        void onTouchDown(float posY);
        void onTouchMove(float posY);
        void onTouchUp(float posY);
    }
}
