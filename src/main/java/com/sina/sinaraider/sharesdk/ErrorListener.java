/*
 * UI listener with one callback that carries an error string.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseUIListener;

public abstract interface ErrorListener extends BaseUIListener {
	public abstract void onError(String error);
}
