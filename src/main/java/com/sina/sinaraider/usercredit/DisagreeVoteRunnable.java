/*
 * Runs a confirmed disagree vote: it blocks taps on the window, sends the request, and clears the
 * block 800 ms later on the main thread, whenever the reply arrives.
 */
package com.sina.sinaraider.usercredit;

import android.os.Handler;
import android.os.Looper;

class DisagreeVoteRunnable implements Runnable {

	final AgreeVoteWindow voteWindow;

	DisagreeVoteRunnable(AgreeVoteWindow window) {
		voteWindow = window;
	}

	@Override
	public void run() {
		voteWindow.voteInProgress = true;
		voteWindow.requestDisagreeVote();

		Handler defaultHandler = new Handler(Looper.getMainLooper());
		ResetDisagreeFlagRunnable rr = new ResetDisagreeFlagRunnable(this);
		defaultHandler.postDelayed(rr, 800);
	}
}
