/*
 * Runnable that passes one PayExtra to onPay of every ManagedPayListener registered when it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class PayDispatch implements Runnable {
	final QaManager manager;
	final PayExtra extra;
	
	PayDispatch(QaManager manager, PayExtra extra) {
		this.manager = manager;
		this.extra = extra;
	}

	@Override
	public void run() {
		for (ManagedPayListener listener : RunningEnvironment.getInstance().getUIListeners(ManagedPayListener.class)) {
			listener.onPay(extra);
		}
		
	}
}
