/*
 * Receives the new connection type before queued tasks run and before UI listeners hear of it.
 */
package com.android.overlay.connection;

/**
 * Managers implementing this are told when the device comes online.
 */
public interface OnConnectedListener {

	void onConnected(ConnectionType connectionType);

}
