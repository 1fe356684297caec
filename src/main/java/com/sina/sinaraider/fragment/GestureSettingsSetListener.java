/*
 * Handles drawing results on the first settings step. onFailed shows the step-1 redraw prompt. On
 * a match, onVerified joins the chosen ids and passes them to goToPhoneNumberSet; on a mismatch it
 * shows an error and plays the shared shake animator, creating it first if needed. The touch-down
 * and point-selected callbacks do nothing.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.custom.gesturelock.GestureLockSetView;

import java.util.List;

class GestureSettingsSetListener implements GestureLockSetView.GestureSetListener {
    final GestureSettingsFragment fragment;

    GestureSettingsSetListener(GestureSettingsFragment fragment) {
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
        this.fragment.hintText.setText(fragment.step1RedrawHint);
    }


    @Override
    public void onVerified(boolean match) {
        if (match) {
            // For example, ids [2,5,8,6] produce "2586".
            List<Integer> ids = this.fragment.lockSetView.getChosenIds();
            String result = "";
            for (Integer i : ids) {
                result += i;
            }
            this.fragment.goToPhoneNumberSet(result);
        } else {
            String errorHint = "两次输入的密码不一致，请重新输入！";
            this.fragment.errorHintText.setText(errorHint);

            if (this.fragment.errorAnim == null) {
                this.fragment.errorAnim = new com.sina.sinaraider.custom.anim.ShakeAnimator(this.fragment.errorHintText);
            }
            this.fragment.errorAnim.start();
        }
    }
}
