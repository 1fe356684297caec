/*
 * Grows a view's touch area by the given pixel amounts on each side and installs the result on its
 * direct parent. The hit rect is in parent coordinates and only filled in after layout, so this
 * runs as a Runnable.
 */
package com.sina.sinaraider.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大View的触摸区域，扩充后的区域通过TouchDelegate设置到View的直接父View上。
 */
final class TouchAreaExpander implements Runnable {
    final View targetView;
    final int expandTop;
    final int expandBottom;
    final int expandLeft;
    final int expandRight;

    TouchAreaExpander(View theView, int top, int bottom, int left, int right) {
        targetView = theView;
        expandTop = top;
        expandBottom = bottom;
        expandLeft = left;
        expandRight = right;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        targetView.setEnabled(true);
        targetView.getHitRect(rect);

        rect.top -= expandTop;
        rect.bottom += expandBottom;
        rect.left -= expandLeft;
        rect.right += expandRight;

        TouchDelegate tDelegate = new TouchDelegate(rect, targetView);

        // Nothing happens if the parent is not a View; otherwise the delegate replaces any earlier
        // one on that parent.
        if (View.class.isInstance(targetView.getParent()))
            ((View) targetView.getParent()).setTouchDelegate(tDelegate);
    }
}
