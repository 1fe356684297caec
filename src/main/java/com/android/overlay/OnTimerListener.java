/*
 * Managers implementing this get periodic ticks until RunningEnvironment.onTerminate stops the
 * timer.
 */
package com.android.overlay;

/**
 * Called on the UI thread about once a second after initialization.
 */
public interface OnTimerListener {

	void onTimer();

}
