/*
 * Finishes a gesture password change that was authorised by the old gesture password. Both
 * outcomes first dismiss the fragment's wait dialog if it exists and is showing. Success shows a
 * success tip and closes the activity. Failure shows the message from the task, or a generic
 * failure tip when that message is empty, and leaves the screen open so the user can try again.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.request.process.GestureManager;

class GestureChangeByOldPwdCallback implements GestureManager.GesturePhoneCallback {
    final GestureChangeFragment fragment;

    GestureChangeByOldPwdCallback(GestureChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TaskModel model) {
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
