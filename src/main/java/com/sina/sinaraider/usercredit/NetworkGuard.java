/*
 * Runs an action only when a network connection exists. The check happens once, in the
 * constructor. If there is no network, it shows a no-network dialog on the UI thread instead of
 * running the action. It also shows connection-type messages when told the connection changed.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.utils.NetUtils;
import com.sina.sinaraider.support.R;

public class NetworkGuard {

	Activity activity;
	private Runnable onNetworkReady;

	protected Activity getActivity() {
		return activity;
	}
	
	public NetworkGuard(Activity activity) {
		this(activity, null);
	}

	public NetworkGuard(Activity activity, Runnable onNetworkReady) {
		this.activity = activity;
		this.onNetworkReady = onNetworkReady;

		// The action runs synchronously on the calling thread. It is skipped if the activity is
		// missing or finishing.
		if (this.onNetworkReady != null && activity != null
				&& !activity.isFinishing() && !checkNetwork()) {
			this.onNetworkReady.run();
		}
	}

	/**
	 * Returns true when there is no network, not when there is one, and shows the message in that
	 * case.
	 */
	protected boolean checkNetwork() {
		boolean noNetwork = !NetUtils.checkNetworkState(getActivity());
		if (noNetwork) {
			showNetworkUnavailable();
		}

		return noNetwork;
	}

	public void showNetworkUnavailable() {
		RunningEnvironment.getInstance().runOnUiThread(
				new NetworkUnavailableRunnable(this));
	}

	public void onConnectionChanged(ConnectionType ct) {
		// Only WIFI and MOBILE have a message. Any other type keeps -1, which fails the positive
		// check, so nothing is shown.
		int msgId = -1;
		if (ConnectionType.WIFI == ct) {
			msgId = R.string.device_network_wifi_available;
		} else if (ConnectionType.MOBILE == ct) {
			msgId = R.string.device_network_mobile_available;
		}

		if (msgId > 0) {
			RunningEnvironment.getInstance().runOnUiThread(
					new NetworkMessageRunnable(this, msgId));
		}
	}
}
