/*
 * Runnable that sends one message to every ReplyListener registered when it runs. The success flag
 * picks the callback, so listeners get onSuccess for true and onError for false.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class ReplyDispatch implements Runnable {
	final QaManager manager;
	final boolean success;
	final String message;
	
	ReplyDispatch(QaManager manager, boolean success, String message) {
		this.manager = manager;
		this.success = success;
		this.message = message;
	}
	
	@Override
	public void run() {
		// The flag is final, so each instance always reports the same outcome.
		if (success) {
			for (ReplyListener listener : RunningEnvironment.getInstance().getUIListeners(ReplyListener.class)) {
				listener.onSuccess(message);
			}
		}
		else {
			for (ReplyListener listener : RunningEnvironment.getInstance().getUIListeners(ReplyListener.class)) {
				listener.onError(message);
			}
		} 		
	}

}
