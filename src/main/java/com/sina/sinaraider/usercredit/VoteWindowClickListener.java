/*
 * Does nothing on click. Attaching it still makes the animation layout clickable, so taps there
 * stop at that view.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;
import android.view.View.OnClickListener;

class VoteWindowClickListener implements OnClickListener {

	final AgreeVoteWindow voteWindow;

	VoteWindowClickListener(AgreeVoteWindow window) {
		voteWindow = window;
	}

	@Override
	public void onClick(View v) {
	}
}
