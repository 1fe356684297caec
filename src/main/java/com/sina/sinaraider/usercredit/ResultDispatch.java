package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

/**
 * Goes to ResultCallbackListener, not ResultListener; SuccessDispatch and FailureDispatch cover
 * ResultListener.
 */
class ResultDispatch implements Runnable {
	final QaManager manager;
	final boolean success;
	final String message;
	
	ResultDispatch(QaManager manager, boolean success, String message) {
		this.manager = manager;
		this.success = success;
		this.message = message;
	}
	
	@Override
	public void run() {
		if (success) {
			for (ResultCallbackListener listener : RunningEnvironment.getInstance().getUIListeners(ResultCallbackListener.class)) {
				listener.onSuccess(message);
			}
		}
		else {
			for (ResultCallbackListener listener : RunningEnvironment.getInstance().getUIListeners(ResultCallbackListener.class)) {
				listener.onFailure(message);
			}
		} 		
	}

}
