/*
 * Runs one server check and branches on its answer. request shows a wait dialog and sends the
 * check with the current user's credentials. resultCallBack closes the dialog and, on success,
 * onGestureState picks the next screen, which the subclass opens in goOn. The dialog and the popup
 * are created once and reused on later requests.
 */
package com.sina.sinaraider.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.GestureStateRequestModel;
import com.sina.sinaraider.returnmodel.GestureSetModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.UserGestureStatePopup;

/**
 * Asks the server whether the tipping password is set (user/check_own_gpw) and goes on: set, to the
 * password check (GestureVerifyActivity); not set, to the popup offering to set it, then to
 * GestureSettingsActivity. The screen that asks (paying, withdrawing) opens the next one with its own
 * extras (goOn).
 */
public abstract class GestureStateCheck implements ResultCallBackListener {

	final Activity activity;
	WaitDialog loadingDialog;
	UserGestureStatePopup gestureStatePopup;

	public GestureStateCheck(Activity activity) {
		this.activity = activity;
	}

	/** Opens next (GestureVerifyActivity or GestureSettingsActivity). */
	protected abstract void goOn(Class<?> next);

	/** 查询是否已设置打赏密码 (user/check_own_gpw) */
	public void request() {
		// Created on the first request only; resultCallBack relies on it, so request must run
		// before any callback.
		if (loadingDialog == null) {
			loadingDialog = new WaitDialog(activity);
		}
		loadingDialog.show();
		// A fresh GET each time: asynchronous and uncached, without the builder's own loading view
		// since the wait dialog stands in, and parsed into a GestureSetModel.
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setAsync(true)
				.setCacheEnabled(false).setShowLoading(false).setConnectTimeout(ApiConstants.connectTimeoutSeconds)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(GestureSetModel.class);
		GestureStateRequestModel model = new GestureStateRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.checkOwnGpwPath);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		RequestDispatcher.sendRequest(true, 1, model, builder, this, null);
	}

	void onGestureState(boolean gestured) {
		if (gestured) {
			goOn(GestureVerifyActivity.class);
			return;
		}
		// Built once; its confirm callback always leads to GestureSettingsActivity.
		if (gestureStatePopup == null) {
			gestureStatePopup = new UserGestureStatePopup(activity) {
				@Override
				protected void onConfirmed() {
					goOn(GestureSettingsActivity.class);
				}
			};
		}
		gestureStatePopup.show();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void resultCallBack(TaskModel taskModel) {
		// Closed first, so the dialog is dismissed even when the activity is finishing and nothing
		// else follows.
		loadingDialog.dismissSafely();
		if (activity.isFinishing()) {
			return;
		}
		GestureSetModel state = (GestureSetModel) taskModel.getReturnModel();
		// Both a success code and a parsed model are needed; only a gestured value of 1 counts as
		// set, so 0 or any other number opens the popup.
		if (ApiConstants.successCode.equals(taskModel.getResult()) && state != null) {
			onGestureState(state.getGestured() == 1);
		} else {
			String message = taskModel.getMessage();
			// An empty or null server message falls back to the app's pay_confirm_failed text.
			Toast.makeText(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.pay_confirm_failed) : message,
					Toast.LENGTH_SHORT).show();
		}
	}
}
