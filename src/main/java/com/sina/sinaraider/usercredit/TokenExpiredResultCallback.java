/*
 * Result callback that reports a token-expired or user-banned reply to the user manager as events.
 * Each event carries the current user's guid, and the ban event also carries the server's message.
 */
package com.sina.sinaraider.usercredit;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.sharesdk.UserManager;

public class TokenExpiredResultCallback extends UserStatusResultCallback {

	@Override
	protected void onTokenExpired() {
		UserManager.getInstance().manualPostUserTokenExpired(UserManager.getInstance().getCurrentGuid());
	}

	@Override
	protected void onUserBanned(TaskModel taskModel) {
		UserManager.getInstance().manualPostUserBanned(UserManager.getInstance().getCurrentGuid(),
				taskModel.getMessage());
	}
}
