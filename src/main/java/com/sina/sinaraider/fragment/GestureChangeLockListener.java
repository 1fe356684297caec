/*
 * Runs when the lock view reports a completed drawing that needs the minimum-points error. It
 * creates a new shake animator on the fragment's error text, writes an "at least N points" message
 * using the view's current minimum (4 on this screen), and starts the shake.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.custom.gesturelock.GestureLockSetView;

class GestureChangeLockListener implements GestureLockSetView.GestureSetCompleteListener {
    final GestureChangeFragment fragment;

    GestureChangeLockListener(final GestureChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        this.fragment.shakeAnimator = new com.sina.sinaraider.custom.anim.ShakeAnimator(fragment.errorHintText);
        String errorHintStr = "至少连接" + this.fragment.gestureLockSetView.getMinSize() + "个点，请重新输入";
        this.fragment.errorHintText.setText(errorHintStr);
        this.fragment.shakeAnimator.start();
    }
}
