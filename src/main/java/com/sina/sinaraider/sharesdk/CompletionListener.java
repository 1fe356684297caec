/*
 * UI listener with one callback that reports completion for a guid.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseUIListener;

public abstract interface CompletionListener extends BaseUIListener {
	public abstract void onCompleted(String guid);
}
