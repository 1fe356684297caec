/*
 * Runs a confirmed agree vote: it blocks further taps on the window, sends the request, and
 * reopens the window to taps 800 ms later on the main thread, however long the reply takes.
 */
package com.sina.sinaraider.usercredit;

import android.os.Handler;
import android.os.Looper;

class AgreeVoteRunnable implements Runnable {

	final AgreeVoteWindow voteWindow;

	AgreeVoteRunnable(AgreeVoteWindow window) {
		voteWindow = window;
	}

	@Override
	public void run() {
		voteWindow.voteInProgress = true;
		voteWindow.requestAgreeVote();

		Handler defaultHandler = new Handler(Looper.getMainLooper());
		ResetAgreeFlagRunnable rr = new ResetAgreeFlagRunnable(this);
		defaultHandler.postDelayed(rr, 800);
	}
}
