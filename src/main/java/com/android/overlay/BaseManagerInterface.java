package com.android.overlay;

/**
 * Marker for listeners that managers implement and that are found through
 * RunningEnvironment.getManagers.
 */
public interface BaseManagerInterface {
}
