/*
 * Runnable that sends one vote-state snapshot (name, code, text, two flags and two counts) to
 * every VoteStateListener registered when it runs. All fields are final and set once, so every run
 * sends the same values. The manager reference is stored but not read in run.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class DetailsDispatch implements Runnable {
	final QaManager manager;
	final String name;
	final String code;
	final String text;
	final boolean flagOne;
	final boolean flagTwo;
	final int countOne;
	final int countTwo;
	
	DetailsDispatch(QaManager manager, String name, String code, String text, boolean flagOne, boolean flagTwo, int countOne, int countTwo) {
		this.manager = manager;
		this.name = name;
		this.code = code;
		this.text = text;
		this.flagOne = flagOne;
		this.flagTwo = flagTwo;
		this.countOne = countOne;
		this.countTwo = countTwo;
	}
	
	@Override
	public void run() {
		// The listeners are looked up again on each run, so listeners registered after this object
		// was built are still reached.
		for (VoteStateListener listener : RunningEnvironment.getInstance().getUIListeners(VoteStateListener.class)) {
			listener.onVoteStateChanged(name, code, text, flagOne, flagTwo, countOne, countTwo);
		}
	}

}
