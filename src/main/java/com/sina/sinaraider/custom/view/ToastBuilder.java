/*
 * Keeps the Activity and a count, then builds a new GameCountPopup on each call to show.
 */
package com.sina.sinaraider.custom.view;

import android.app.Activity;
import android.content.Context;

import com.sina.sinaraider.usercredit.GameCountPopup;

/**
 * The "N games found" message after a scan, shown through GameCountPopup.
 */
public class ToastBuilder {

	final Activity activity;
	/**
	 * 0 unless setCount is called before show.
	 */
	int count;

	ToastBuilder(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The context must be an Activity: the message is laid over its window.
	 */
	public static ToastBuilder from(Context context) {
		return new ToastBuilder((Activity) context);
	}

	public ToastBuilder setCount(int count) {
		this.count = count;
		return this;
	}

	public void show() {
		// A new popup on every call; nothing keeps the earlier one.
		GameCountPopup popup = new GameCountPopup(activity);
		popup.setGameCount(count);
		popup.show();
	}
}
