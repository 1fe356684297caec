/*
 * Clears the window's voteInProgress flag after a disagree vote, so taps work again.
 */
package com.sina.sinaraider.usercredit;

class ResetDisagreeFlagRunnable implements Runnable {

	final DisagreeVoteRunnable disagreeTask;
	
	ResetDisagreeFlagRunnable(DisagreeVoteRunnable task) {
		disagreeTask = task;
	}

	@Override
	public void run() {
		disagreeTask.voteWindow.voteInProgress = false;
	}

}
