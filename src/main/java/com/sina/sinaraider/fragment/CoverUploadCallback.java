/*
 * Handles the reply to the cover upload started by CoverUploadRunnable. On a success result it
 * tells QaManager the background image changed and returns to MainActivity. Whatever the result,
 * the loading dialog is dismissed.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.activity.MainActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.usercredit.QaManager;

class CoverUploadCallback implements ResultCallBackListener {
	final CoverUploadRunnable task;

	CoverUploadCallback(CoverUploadRunnable task) {
		this.task = task;
	}

	@Override
	public void resultCallBack(TaskModel taskModel) {
		try {
			if (ApiConstants.successCode.equalsIgnoreCase(taskModel.getResult())) {
				QaManager.getInstance().manualNotifyBackgroundImageChanged(task.fragment.coverModel.getAbsImage());
				
				Intent mainIntent = new Intent();
				// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward, closes the
				// activities above it and delivers the intent to it instead of building a new one.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mainIntent.setClass(task.fragment.getActivity(), MainActivity.class);
				task.fragment.getActivity().startActivity(mainIntent);
			}
		} finally {
			// Placed in finally, so the dialog also closes on a failed result or an exception.
			if (task.fragment.loadingDialog != null) {
				task.fragment.loadingDialog.dismiss();
			}
		}
	}

}
