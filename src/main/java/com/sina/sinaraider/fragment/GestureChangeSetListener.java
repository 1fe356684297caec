/*
 * Handles drawing results on the new-password screen. onFailed switches the hint to the redraw
 * prompt. onVerified either submits the chosen point ids or shows a mismatch error with a freshly
 * created shake animator. The touch-down and point-selected callbacks do nothing.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.custom.gesturelock.GestureLockSetView;

import java.util.List;

/**
 * 输入手势密码
 */
class GestureChangeSetListener implements GestureLockSetView.GestureSetListener {
    final GestureChangeFragment fragment;

    GestureChangeSetListener(GestureChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchDown() {

    }

    @Override
    public void onPointSelected(int cid) {

    }

    @Override
    public void onFailed() {
        this.fragment.hintText.setText(this.fragment.redrawHint);
    }

    @Override
    public void onVerified(boolean match) {
        if (match) {
            // The ids are joined with no separator; for example, [3,1,4,2] becomes "3142", which
            // is the string passed to submitPassword.
            List<Integer> ids = this.fragment.gestureLockSetView.getChosenIds();
            String result = "";
            for (Integer i : ids) {
                result += i;
            }
            this.fragment.submitPassword(result);
        } else {

            this.fragment.shakeAnimator = new com.sina.sinaraider.custom.anim.ShakeAnimator(fragment.errorHintText);
            this.fragment.errorHintText.setText("两次输入的密码不一致，请重新输入！");
            this.fragment.shakeAnimator.start();
        }
    }
}
