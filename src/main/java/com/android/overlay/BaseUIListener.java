package com.android.overlay;

/**
 * Marker for listeners that screens register with RunningEnvironment.addUIListener.
 */
public interface BaseUIListener {
}
