/*
 * Runnable that passes three strings, in order, to onTriple of every registered
 * ManagedTripleListener. The fields first, second and third map to the text, url and chain
 * parameters, so swapping them would send them to the wrong parameters.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class TripleDispatch implements Runnable {
	final QaManager manager;
	final String first;
	final String second;
	final String third;
	
	TripleDispatch(QaManager manager, String first, String second, String third) {
		this.manager = manager;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public void run() {
		for (ManagedTripleListener listener : RunningEnvironment.getInstance().getUIListeners(ManagedTripleListener.class)) {
			listener.onTriple(first, second, third);
		}
		
	}
}
