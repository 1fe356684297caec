/*
 * Keeps the account, protocol and token of its request so that whichever branch runs can hand them
 * back to UserManager unchanged.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;

/**
 * The server's answer to user/appLogin for one social account: a session (UserItem) on result
 * "200", else a failed login.
 */
class AppLoginCallback implements ResultCallBackListener {

	final UserManager manager;
	final String account;
	final String protocol;
	final String accessToken;

	AppLoginCallback(UserManager manager, String account, String protocol, String accessToken) {
		this.manager = manager;
		this.account = account;
		this.protocol = protocol;
		this.accessToken = accessToken;
	}

	@Override
	public void resultCallBack(TaskModel taskModel) {
		UserItem item = null;
		// Both the success code and the model's type are checked, so a 200 reply carrying another
		// model still counts as a failure.
		if (ApiConstants.successCode.equals(taskModel.getResult())
				&& taskModel.getReturnModel() instanceof UserItem) {
			item = (UserItem) taskModel.getReturnModel();
		}
		// A session without a non-empty guid is treated as a failed login, since UserManager keys
		// the signed-in state on the guid.
		if (item != null && item.getGuid() != null && item.getGuid().length() > 0) {
			manager.onAppLogin(account, protocol, accessToken, item, taskModel);
		} else {
			manager.onAppLoginFailed(account, protocol, accessToken, taskModel);
		}
	}
}
