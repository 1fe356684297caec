/*
 * Managers implementing this may do slow work here, since it runs off the UI thread.
 */
package com.android.overlay;

/**
 * Called on the background thread after onStart.
 */
public interface OnLoadListener {

	void onLoad();

}
