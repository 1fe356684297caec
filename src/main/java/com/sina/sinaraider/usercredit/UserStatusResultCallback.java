/*
 * Base result callback that reads each reply's result code to keep the user manager's banned flag
 * current. It also calls hooks that subclasses override for an expired token or a ban.
 */
package com.sina.sinaraider.usercredit;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.sharesdk.UserManager;

public class UserStatusResultCallback implements ResultCallBackListener {

	@Override
	public void resultCallBack(TaskModel taskModel) {
		// A reply with no model or no result code leaves the banned flag unchanged.
		if (taskModel.getReturnModel() == null || taskModel.getResult() == null) {
			return;
		}

		boolean tokenExpired = false;
		boolean userBanned = false;

		if (taskModel.getReturnModel() != null) {
			if (ApiConstants.tokenExpiredCode.equalsIgnoreCase(taskModel
					.getResult())) {
				// Token过期
				tokenExpired = true;
			} else if (ApiConstants.typeCode3001.equalsIgnoreCase(taskModel
					.getResult())) {
				// 用户已被禁言
				userBanned = true;
			}
		}

		// An expired token calls its hook but leaves the banned flag untouched.
		if (tokenExpired) {
			onTokenExpired();
		} else if (userBanned) {
			UserManager.getInstance().setUserBanned(true);
			onUserBanned(taskModel);
		} else {
			// Any other result code, success included, clears a banned flag that was set earlier.
			UserManager.getInstance().setUserBanned(false);
		}
	}

	protected void onTokenExpired() {
	}

	protected void onUserBanned(TaskModel taskModel) {
	}
}
