/*
 * Sends every click straight on to the one abstract method, onViewClick.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;

/**
 * A click listener whose subclasses handle the clicked view in onViewClick.
 */
public abstract class SimpleClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		onViewClick(v);
	}

	public abstract void onViewClick(View view);
}
