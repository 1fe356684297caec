/*
 * Handles the server reply to a disagree or cancel-disagree request. On a success code it copies
 * the counts into the window, flips disagreed, clears agreed, then finishes and dismisses the
 * window. Any other outcome, including a reply with no model, shows a dialog for the banned code
 * or a toast, on the UI thread.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.returnmodel.VoteReturnModel;
import com.sina.sinaraider.sharesdk.UserManager;

class DisagreeVoteResultCallback extends TokenExpiredResultCallback {

	final AgreeVoteWindow voteWindow;
	
	DisagreeVoteResultCallback(AgreeVoteWindow window) {
		voteWindow = window;
	}

	@Override
	public void resultCallBack(TaskModel taskModel) {
		super.resultCallBack(taskModel);

		boolean processed = false;
		String message = taskModel.getMessage();
		String result = taskModel.getResult();

		if (taskModel.getReturnModel() != null) {
			VoteReturnModel model = (VoteReturnModel) taskModel
					.getReturnModel();

			if (ApiConstants.successCode.equalsIgnoreCase(
					taskModel.getResult())) {
				voteWindow.agreeCount = model.getAgreeCount();
				voteWindow.combatCount = model.getCombatCount();
				processed = true;
			} else if (ApiConstants.typeCode3001.equalsIgnoreCase(result)) {
				// A banned reply without text uses the user manager's stored banned message.
				if (message == null || message.length() == 0) {
					message = UserManager.getInstance().getUserBannedMessage();
				}

				processed = false;
			}
		}
		
		if (!processed) {
			if (message == null || message.length() == 0) {
				message = "未知错误";
			}
			
			if (voteWindow.getHostActivity() != null && !voteWindow.getHostActivity().isFinishing()) {
				RunningEnvironment.getInstance().runOnUiThread(new DisagreeVoteToastRunnable(this, result, message));
			}
		} else {
			voteWindow.disagreed = !voteWindow.disagreed;
			if (voteWindow.agreed) {
				// For example, disagreed=false and agreed=true become disagreed=true and
				// agreed=false.
				voteWindow.agreed = voteWindow.agreed ? false : true;
			}

			voteWindow.finishVote();
			voteWindow.dismiss();
		}
	}
}
