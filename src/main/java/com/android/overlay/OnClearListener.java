/*
 * Managers implementing this are cleared on a background thread by RunningEnvironment.onClear.
 */
package com.android.overlay;

public interface OnClearListener {

	void onClear();

}
