/*
 * Runnable that calls onPositive or onNegative on one given listener, chosen by the success flag.
 * If the listener is null it does nothing, so callers may pass null.
 */
package com.sina.sinaraider.usercredit;

class ListenerCallRunnable implements Runnable {
	final QaManager manager;
	final ActionPairListener listener;
	final boolean success;
	
	ListenerCallRunnable(QaManager manager, ActionPairListener listener, boolean success) {
		this.manager = manager;
		this.listener = listener;
		this.success = success;
	}

	@Override
	public void run() {
		if (listener != null) {
			if (success) {
				listener.onPositive();
			}
			else {
				listener.onNegative();
			}
		}
	}

}
