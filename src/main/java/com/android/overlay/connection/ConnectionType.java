/*
 * Connection kinds reported by NetUtils; NONE means no connected active network.
 */
package com.android.overlay.connection;

public enum ConnectionType {
	NONE, WIFI, MOBILE, OTHER
}
