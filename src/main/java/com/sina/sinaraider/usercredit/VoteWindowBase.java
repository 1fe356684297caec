package com.sina.sinaraider.usercredit;

import android.app.Activity;

import com.sina.sinagame.windowattacher.WindowAttacher;

/**
 * Passes its layout and optional gravity straight to WindowAttacher, and is the base that
 * AgreeVoteWindow extends.
 */
public class VoteWindowBase extends WindowAttacher {

	public VoteWindowBase(Activity activity, int rid, int gravity) {
		super(activity, rid, gravity);
	}
	
	public VoteWindowBase(Activity activity, int rid) {
		super(activity, rid);
	}
}
