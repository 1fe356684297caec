/*
 * Managers implementing this run synchronously inside RunningEnvironment.onCreate, before any
 * background loading.
 */
package com.android.overlay;

/**
 * Called on the UI thread right after every listed manager has been loaded.
 */
public interface OnStartListener {

	void onStart();

}
