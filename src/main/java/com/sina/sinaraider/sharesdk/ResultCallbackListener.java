/*
 * UI listener that receives an operation result as one string.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseUIListener;

public abstract interface ResultCallbackListener extends BaseUIListener {
	public abstract void onResultReceived(String resultStr);
}
