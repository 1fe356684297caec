/*
 * Handles the server's verdict on one drawn pattern for a GestureVerifyFragment, writing straight
 * into its fields. Each outcome first dismisses the loading dialog and goes on only while the
 * activity is alive. Success passes the pattern on. A wrong pattern stores the tries left and
 * updates the hint, the popup and the shake. A failed request only sets the hint.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.custom.dialog.OneButtonPopup;
import com.sina.sinaraider.request.process.GestureManager;
import com.sina.sinaraider.returnmodel.GestureVerifyResultModel;

/**
 * The server's answer to a drawn pattern: a right one goes on (handleVerified with the pattern), a
 * wrong one shows how many tries are left with a shake, and the guard once none are left.
 */
class GestureVerifyCallback implements GestureManager.GestureVerifyCallback {
    final GestureVerifyFragment fragment;
    /**
     * The pattern that was sent, handed to handleVerified on success.
     */
    final String pw;

    GestureVerifyCallback(GestureVerifyFragment fragment, String pw) {
        this.fragment = fragment;
        this.pw = pw;
    }

    /**
     * The loading dialog is dismissed whatever state the activity is in; the return value only
     * tells whether the UI may still be touched.
     */
    private boolean dismissLoading() {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismissSafely();
        }
        return fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    @Override
    public void onGestureVerified(GestureVerifyResultModel result) {
        if (dismissLoading()) {
            fragment.handleVerified(pw);
        }
    }

    @Override
    public void onGestureNotVerified(GestureVerifyResultModel result) {
        if (!dismissLoading()) {
            return;
        }
        // The count comes from the server on each answer; it is not counted down here.
        fragment.remainingTries = result.getAvailableTime();
        if (fragment.remainingTries > 0) {
            fragment.errorHintText.setText("密码错误，还可以再输入" + fragment.remainingTries + "次");
        } else {
            fragment.errorHintText.setText("密码错误次数过多，请找回手势密码");
            // The guard popup and the shake animator are created the first time they are needed
            // and reused on later failures.
            if (fragment.lockGuard == null) {
                fragment.lockGuard = new OneButtonPopup(fragment.getActivity());
            }
            fragment.lockGuard.setMessage("手势密码输入错误次数过多，请点击“忘记手势密码”重新设置");
            fragment.lockGuard.show();
        }
        // Both wrong-pattern cases shake the hint; a failed request does not.
        if (fragment.errorAnim == null) {
            fragment.errorAnim = new com.sina.sinaraider.custom.anim.ShakeAnimator(fragment.errorHintText);
        }
        fragment.errorAnim.start();
    }

    @Override
    public void onRequestFailed(TaskModel model) {
        if (!dismissLoading()) {
            return;
        }
        // The server's message is preferred, with a fixed network hint as the fallback;
        // remainingTries is left as it was.
        if (!TextUtils.isEmpty(model.getMessage())) {
            fragment.errorHintText.setText(model.getMessage());
        } else {
            fragment.errorHintText.setText("验证失败，请检查网络后重试");
        }
    }
}
