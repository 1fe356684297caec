/*
 * Adds no behavior of its own: both methods delegate straight to WindowAttacher's show and
 * isShowing, and the constructors pass their arguments through.
 */
package com.sina.sinagame.windowattacher;

import android.app.Activity;

/**
 * A WindowAttacher used as a modal popup; showPopup and isPopupShowing are the names its hosts use.
 */
public class PopupAttacher extends WindowAttacher {

	public PopupAttacher(Activity activity, int layoutId) {
		super(activity, layoutId);
	}

	public PopupAttacher(Activity activity, int layoutId, int animationLayoutId) {
		super(activity, layoutId, animationLayoutId);
	}

	public void showPopup() {
		show();
	}

	public boolean isPopupShowing() {
		return isShowing();
	}
}
