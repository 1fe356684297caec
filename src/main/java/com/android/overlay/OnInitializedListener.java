/*
 * Implemented by managers; RunningEnvironment.onCreate calls it just before starting the timer.
 */
package com.android.overlay;

/**
 * Called on the UI thread once every onLoad has finished.
 */
public interface OnInitializedListener {

	void onInitialized();

}
