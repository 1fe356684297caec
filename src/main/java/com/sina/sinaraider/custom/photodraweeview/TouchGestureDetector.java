/*
 * Turns raw touch events into pinch-scale, drag and fling calls on a GestureListener. onTouchEvent
 * passes each event to a platform ScaleGestureDetector, then decides which pointer to follow, then
 * handles the action. The scale callbacks report only finite scale factors, with their focus
 * point. A drag starts once the followed pointer moves at least touch slop from its last recorded
 * position. After that, each move reports its delta and advances lastTouchX/lastTouchY. When the
 * finger lifts after a drag, a VelocityTracker measures speed, and a fling is reported if either
 * axis reaches the minimum fling velocity.
 */
package com.sina.sinaraider.custom.photodraweeview;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Pointer id being followed; -1 means no pointer is down.
     */
    private int activePointerId = -1;
    /**
     * Index of the followed pointer within the current event. It is recomputed for every event
     * because indexes shift as fingers come and go.
     */
    private int activePointerIndex = 0;
    private boolean dragging;
    private final GestureListener listener;
    private final float minFlingVelocity;
    private final ScaleGestureDetector scaleDetector;
    private final float touchSlop;
    /**
     * Last position reported as a drag point. It is package-visible and is also reset when the
     * followed pointer changes.
     */
    float lastTouchX;
    float lastTouchY;
    private VelocityTracker velocityTracker;

    public TouchGestureDetector(Context context, GestureListener gestureListener) {
        scaleDetector = new ScaleGestureDetector(context, this);
        listener = gestureListener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // A bad factor is not forwarded. Returning false tells the platform detector not to
        // consume this step, so the movement keeps adding up for the next call.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        listener.onScale(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the scale gesture go ahead. With false, the platform detector would
        // ignore the pinch.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        listener.onScaleEnd();
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * When activePointerIndex is not valid for this event, for example -1 from findPointerIndex,
     * the indexed lookup throws and the first pointer's coordinate is used instead.
     */
    private float getActiveX(MotionEvent motionEvent) {
        try {
            return MotionEventCompat.getX(motionEvent, activePointerIndex);
        } catch (Exception e) {
            return motionEvent.getX();
        }
    }

    private float getActiveY(MotionEvent motionEvent) {
        try {
            return MotionEventCompat.getY(motionEvent, activePointerIndex);
        } catch (Exception e) {
            return motionEvent.getY();
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The scale detector sees every event first, so isScaling reflects this event. Pointers
        // are updated before handleAction so that handleAction reads coordinates from the right
        // finger.
        scaleDetector.onTouchEvent(motionEvent);
        int action = MotionEventCompat.getActionMasked(motionEvent);
        updatePointers(action, motionEvent);
        handleAction(action, motionEvent);
        return true;
    }

    private void updatePointers(int action, MotionEvent motionEvent) {
        // Action codes are the MotionEvent constants: 0 down, 1 up, 3 cancel, 6 a non-primary
        // pointer up.
        switch (action) {
            case 0:
                activePointerId = motionEvent.getPointerId(0);
                break;
            case 1:
            case 3:
                activePointerId = -1;
                break;
            case 6:
                // The active pointer went up: continue with the other one
                int pointerIndex = MotionEventCompat.getActionIndex(motionEvent);
                if (MotionEventCompat.getPointerId(motionEvent, pointerIndex) == activePointerId) {
                    // Hands over to the other of the first two pointers. If index 0 lifts, index 1
                    // takes over; any other index hands over to 0. Resetting lastTouchX/Y to that
                    // finger stops the next drag delta from jumping across the screen.
                    pointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = MotionEventCompat.getPointerId(motionEvent, pointerIndex);
                    lastTouchX = MotionEventCompat.getX(motionEvent, pointerIndex);
                    lastTouchY = MotionEventCompat.getY(motionEvent, pointerIndex);
                    break;
                }
                break;
        }
        // After up or cancel the id is -1, so the index of pointer id 0 is looked up instead.
        this.activePointerIndex = MotionEventCompat.findPointerIndex(motionEvent, this.activePointerId != -1 ? this.activePointerId : 0);
    }

    private void handleAction(int action, MotionEvent motionEvent) {
        switch (action) {
            case 0:
                // Each gesture gets a fresh tracker, and dragging starts false until the slop test
                // passes.
                this.velocityTracker = VelocityTracker.obtain();
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(motionEvent);
                }
                this.lastTouchX = getActiveX(motionEvent);
                this.lastTouchY = getActiveY(motionEvent);
                this.dragging = false;
                return;
            case 1:
                if (this.dragging && this.velocityTracker != null) {
                    this.lastTouchX = getActiveX(motionEvent);
                    this.lastTouchY = getActiveY(motionEvent);
                    this.velocityTracker.addMovement(motionEvent);
                    // Units of 1000 give pixels per second, the same unit as minFlingVelocity.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = this.velocityTracker.getXVelocity();
                    float yVelocity = this.velocityTracker.getYVelocity();
                    // Example: xVelocity 800 and yVelocity -30 with a minimum of 50. The larger
                    // magnitude is 800, so onFling receives -800 and 30.
                    if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minFlingVelocity) {
                        listener.onFling(this.lastTouchX, this.lastTouchY, -xVelocity, -yVelocity);
                    }
                }
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    return;
                }
                return;
            case 2:
                float activeX = getActiveX(motionEvent);
                float activeY = getActiveY(motionEvent);
                float dx = activeX - this.lastTouchX;
                float dy = activeY - this.lastTouchY;
                if (!this.dragging) {
                    // Example: dx 3 and dy 4 give a distance of 5, which with a slop of 8 is not
                    // yet a drag. lastTouchX/Y stay at the down point, so the distance keeps
                    // growing from there.
                    this.dragging = Math.sqrt((dx * dx) + (dy * dy)) >= this.touchSlop;
                }
                if (this.dragging) {
                    this.listener.onDrag(dx, dy);
                    this.lastTouchX = activeX;
                    this.lastTouchY = activeY;
                    if (this.velocityTracker != null) {
                        // Moves are added to the tracker only after dragging starts, so slop-sized
                        // jitter does not count toward a fling.
                        this.velocityTracker.addMovement(motionEvent);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // A cancel releases the tracker without reporting a fling.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
