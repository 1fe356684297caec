/*
 * Clears the window's voteInProgress flag after an agree vote, reopening it to taps.
 */
package com.sina.sinaraider.usercredit;

class ResetAgreeFlagRunnable implements Runnable {

	final AgreeVoteRunnable agreeTask;

	ResetAgreeFlagRunnable(AgreeVoteRunnable task) {
		agreeTask = task;
	}

	@Override
	public void run() {
		agreeTask.voteWindow.voteInProgress = false;
	}

}
