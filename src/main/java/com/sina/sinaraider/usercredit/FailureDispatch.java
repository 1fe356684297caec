/*
 * Runnable that passes one failure message to onFailure of every ResultListener registered at the
 * moment it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class FailureDispatch implements Runnable {
	final QaManager manager;
	final String message;
	
	FailureDispatch(QaManager manager, String message) {
		this.manager = manager;
		this.message = message;
	}

	@Override
	public void run() {
		for (ResultListener listener : RunningEnvironment.getInstance().getUIListeners(ResultListener.class)) {
			listener.onFailure(message);
		}
	}
}
