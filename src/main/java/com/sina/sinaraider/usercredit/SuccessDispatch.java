/*
 * Runnable that passes one success message to onSuccess of every ResultListener registered when it
 * runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class SuccessDispatch implements Runnable {
	final QaManager manager;
	final String message;
	
	SuccessDispatch(QaManager manager, String message) {
		this.manager = manager;
		this.message = message;
	}

	@Override
	public void run() {
		for (ResultListener listener : RunningEnvironment.getInstance().getUIListeners(ResultListener.class)) {
			listener.onSuccess(message);
		}
	}
}
