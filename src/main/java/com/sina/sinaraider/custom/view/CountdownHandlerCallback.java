/*
 * A Handler.Callback that passes one kind of message on to the countdown of the CodeButton given
 * at construction.
 */
package com.sina.sinaraider.custom.view;

import android.os.Handler;
import android.os.Message;

/**
 * The countdown's second tick of a CodeButton: each message the countdown schedules counts one
 * second down.
 */
class CountdownHandlerCallback implements Handler.Callback {
	final CodeButton button;

	CountdownHandlerCallback(CodeButton button) {
		this.button = button;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only this message is consumed; any other returns false, so the handler's own
		// handleMessage still gets it.
		if (msg.what == 2584600) {
			button.countdown.tick();
			return true;
		}
		return false;
	}
}
