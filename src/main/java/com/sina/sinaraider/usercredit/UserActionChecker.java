/*
 * Adds no behaviour of its own: the constructor hands the activity and the action unchanged to
 * NetworkGuard.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;

/**
 * Runs a user's action (such as submitting a question) at once when the network is up; otherwise
 * the user is told there is no network and the action does not run.
 */
public class UserActionChecker extends NetworkGuard {

	public UserActionChecker(Activity activity, Runnable action) {
		super(activity, action);
	}
}
