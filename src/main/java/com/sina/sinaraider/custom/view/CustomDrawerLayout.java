/*
 * A DrawerLayout that decides for each gesture whether a drag is its own, and locks itself while
 * closed. Its own DrawerStateListener is installed by every constructor. onInterceptTouchEvent
 * leaves touches inside an optional excluded view, shifted by hitOffsetX, to the children. It
 * sorts the first move past touch slop into horizontal or vertical, takes horizontal drags while
 * the right-hand drawer is unlocked and gives up vertical ones. Otherwise it defers to
 * DrawerLayout, and an IllegalArgumentException from the parent yields no interception.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class CustomDrawerLayout extends DrawerLayout {
    private DrawerStateListener drawerListener;
    private float downX;
    private float downY;
    /**
     * Set to -1 on each down and fixed for the rest of the gesture once the move passes slop.
     */
    private int dragDirection;
    private int hitOffsetX;
    /**
     * When false, the parent's wish to intercept counts only for move events.
     */
    private boolean interceptEnabled = true;
    /**
     * A value of 0 or less turns the excluded area off.
     */
    private int interceptViewId;
    private int touchSlop;

    /**
     * Locks the drawer through setLocked(true) in onDrawerClosed and unlocks it in onDrawerOpened.
     * The other two callbacks do nothing.
     */
    class DrawerStateListener implements DrawerLayout.DrawerListener {
        DrawerStateListener() {
        }

        @Override
        public void onDrawerClosed(View view) {
            CustomDrawerLayout.this.setLocked(true);
        }

        @Override
        public void onDrawerStateChanged(int state) {
        }

        @Override
        public void onDrawerSlide(View view, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View view) {
            CustomDrawerLayout.this.setLocked(false);
        }
    }

    public CustomDrawerLayout(Context context) {
        super(context);
        initListener();
        // Touch slop is read after the listener is installed; the squared slop is compared in
        // onInterceptTouchEvent.
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public CustomDrawerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        initListener();
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public CustomDrawerLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initListener();
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setInterceptViewId(int id) {
        this.interceptViewId = id;
    }

    public void setHitOffsetX(int offset) {
        this.hitOffsetX = offset;
    }

    private void initListener() {
        if (this.drawerListener == null) {
            this.drawerListener = new DrawerStateListener();
        }
        // DrawerLayout holds a single listener set this way; a later setDrawerListener call
        // replaces it, and the open/close locking then stops.
        registerListener(this.drawerListener);
    }

    private void registerListener(DrawerStateListener drawerStateListener) {
        super.setDrawerListener(drawerStateListener);
    }

    public void setInterceptEnabled(boolean enabled) {
        this.interceptEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean intercepted = false;
        try {
            if (this.interceptViewId > 0) {
                View excludedView = findViewById(this.interceptViewId);
                if (excludedView != null) {
                    Rect rect = new Rect();
                    excludedView.getHitRect(rect);
                    // The hit rect is shifted sideways by hitOffsetX: with an offset of 100, a
                    // rect spanning 0 to 200 tests 100 to 300.
                    rect.set(rect.left + this.hitOffsetX, rect.top, rect.right + this.hitOffsetX, rect.bottom);
                    // Touches inside this view are never taken by the drawer
                    if (rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                        return false;
                    }
                }
            }
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            switch (motionEvent.getAction()) {
                // Action codes: 0 is down and 2 is move.
                case 0:
                    this.downX = x;
                    this.downY = y;
                    this.dragDirection = -1;
                    break;
                case 2:
                    // dragDirection: -1 undecided, 1 horizontal, 2 vertical
                    if (this.dragDirection == 1 && getDrawerLockMode(5) == 0) {
                        return true;
                    }
                    if (this.dragDirection != 2) {
                        int dx = (int) Math.abs(x - this.downX);
                        int dy = (int) Math.abs(y - this.downY);
                        // Squared distances avoid a square root. With a slop of 8, dx 6 and dy 6
                        // give 72, which is over 64; since dx is not greater than dy, the tie
                        // counts as vertical.
                        if (dx * dx + dy * dy > this.touchSlop * this.touchSlop) {
                            if (dx > dy) {
                                this.dragDirection = 1;
                            } else {
                                this.dragDirection = 2;
                            }
                        }
                        // This repeats the test above for the move that decides the direction: a
                        // horizontal drag is taken outright only while the lock mode is 0.
                        if (this.dragDirection == 1 && getDrawerLockMode(5) == 0) {
                            return true;
                        }
                        if (this.dragDirection == 2) {
                            return false;
                        }
                        // A move still within slop falls through to DrawerLayout's own handling.
                        break;
                    }
                    return false;
                default:
                    break;
            }
            if (this.interceptEnabled && motionEvent != null) {
                intercepted = super.onInterceptTouchEvent(motionEvent);
            } else if (super.onInterceptTouchEvent(motionEvent) && motionEvent.getAction() == 2) {
                intercepted = true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A null event, or one the parent throws on, is reported as handled.
        boolean handled = true;
        if (motionEvent != null) {
            try {
                handled = super.onTouchEvent(motionEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return handled;
    }

    @Override
    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        super.setDrawerListener(listener);
    }

    /**
     * Mode 1 is LOCK_MODE_LOCKED_CLOSED and mode 0 is LOCK_MODE_UNLOCKED; the internal listener
     * calls this on each close and open.
     */
    public void setLocked(boolean locked) {
        if (locked) {
            setDrawerLockMode(1);
        } else {
            setDrawerLockMode(0);
        }
    }
}
