/*
 * Shows the minimum-points error on the settings screen, with a message that quotes the lock
 * view's current minimum. The fragment's shake animator is created on first use and reused
 * afterwards, whereas the change screen builds a new one on every error.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.custom.gesturelock.GestureLockSetView;

class GestureSettingsLockListener implements GestureLockSetView.GestureSetCompleteListener {
    final GestureSettingsFragment fragment;

    GestureSettingsLockListener(final GestureSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        String errorHint = "至少连接" + this.fragment.lockSetView.getMinSize() + "个点，请重新输入";
        this.fragment.errorHintText.setText(errorHint);

        if (this.fragment.errorAnim == null) {
            this.fragment.errorAnim = new com.sina.sinaraider.custom.anim.ShakeAnimator(this.fragment.errorHintText);
        }
        this.fragment.errorAnim.start();
    }
}
