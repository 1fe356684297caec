/*
 * Runnable that passes one query string to onQuery of every ManagedQueryListener registered when
 * it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class QueryDispatch implements Runnable {
	final QaManager manager;
	final String query;
	
	QueryDispatch(QaManager manager, String query) {
		this.manager = manager;
		this.query = query;
	}

	@Override
	public void run() {
		for (ManagedQueryListener listener : RunningEnvironment.getInstance().getUIListeners(ManagedQueryListener.class)) {
			listener.onQuery(query);
		}
		
	}
}
