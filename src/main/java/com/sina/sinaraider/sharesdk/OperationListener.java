/*
 * UI listener with callbacks for an operation's begin, completion and abort.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseUIListener;

public abstract interface OperationListener extends BaseUIListener {
	void onBegin();
	void onComplete();
	void onAbort();
}
