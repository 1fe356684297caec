/*
 * Finishes a gesture password change that was authorised by phone number, verification code and
 * seed. It behaves the same as the old-password callback: it dismisses the wait dialog if showing,
 * then either shows a success tip and closes the activity, or shows the task's message, falling
 * back to a generic failure tip when the message is empty.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.request.process.GestureManager;

class GestureChangeByPhoneCallback implements GestureManager.GesturePhoneCallback {
    final GestureChangeFragment fragment;

    GestureChangeByPhoneCallback(GestureChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TaskModel model) {
        // The null check is needed because loadingDialog is created lazily by submitPassword.
        if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismissSafely();
        }
        this.fragment.showTip("密码修改成功！");
        this.fragment.closeActivity();
    }

    @Override
    public void onFailure(TaskModel model) {
        if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismissSafely();
        }
        if (!TextUtils.isEmpty(model.getMessage())) {
            this.fragment.showTip(model.getMessage());
        } else {
            this.fragment.showTip("密码修改失败！");
        }
    }
}
