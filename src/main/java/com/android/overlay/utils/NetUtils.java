/*
 * Classifies the active network as none, Wi-Fi, mobile or other through the platform connectivity
 * service.
 */
package com.android.overlay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.overlay.connection.ConnectionType;

public class NetUtils {

	/**
	 * @return true when the active network is connected
	 */
	public static boolean checkNetworkState(Context context) {
		// OTHER counts as connected here too.
		return getConnectionType(context) != ConnectionType.NONE;
	}

	public static ConnectionType getConnectionType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as NONE.
		if (info == null || !info.isConnected()) {
			return ConnectionType.NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return ConnectionType.WIFI;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return ConnectionType.MOBILE;
		}
		// Any other connected type, such as Ethernet, is reported as OTHER.
		return ConnectionType.OTHER;
	}

}
