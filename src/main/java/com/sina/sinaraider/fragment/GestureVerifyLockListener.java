/*
 * Turns each finished drawing on the verify screen into a check. It stores the chosen ids on the
 * fragment, joins them into a digit string and calls verifyPassword. The matched argument is not
 * read, so the check is left to verifyPassword. The point-selected and touch-down callbacks do
 * nothing.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.custom.gesturelock.base.BaseGestureLockViewGroup;

class GestureVerifyLockListener implements BaseGestureLockViewGroup.OnGestureListener {
    final GestureVerifyFragment fragment;

    GestureVerifyLockListener(GestureVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGestureComplete(boolean matched) {
        this.fragment.inputPattern = this.fragment.lockView.getChosenIds();
        String result = "";
        for (Integer i : this.fragment.inputPattern) {
            result += i;
        }
        this.fragment.verifyPassword(result);
    }

    @Override
    public void onPointSelected(int cid) {

    }

    @Override
    public void onTouchDown() {

    }
}
