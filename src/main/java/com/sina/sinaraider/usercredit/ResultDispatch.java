package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

/**
 * Tells every ResultListener of a success or a failure, as SuccessDispatch and FailureDispatch
 * do one at a time.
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
			for (ResultListener listener : RunningEnvironment.getInstance().getUIListeners(ResultListener.class)) {
				listener.onSuccess(message);
			}
		}
		else {
			for (ResultListener listener : RunningEnvironment.getInstance().getUIListeners(ResultListener.class)) {
				listener.onFailure(message);
			}
		} 		
	}

}
