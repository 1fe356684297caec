/*
 * UI listener told by ConnectionManager when the connection type changes or drops.
 */
package com.android.overlay;

import com.android.overlay.connection.ConnectionType;

public interface OnConnectionChangedListener extends BaseUIListener {

	void onConnectionChanged(ConnectionType connectionType);

	void onConnectionClosed();

}
