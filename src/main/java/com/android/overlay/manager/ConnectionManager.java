/*
 * Tracks the current connection type and reacts to platform connectivity broadcasts once onStart
 * has registered a receiver. Each broadcast goes through onConnectivityChanged, which compares it
 * with the stored type. A loss reaches only the UI listeners. A gain first tells the managers,
 * then drains the queue filled by executeWhenConnected, then tells the UI listeners.
 */
package com.android.overlay.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.overlay.OnConnectionChangedListener;
import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.connection.OnConnectedListener;
import com.android.overlay.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity. When the device comes online it tells the OnConnectedListener managers,
 * runs the tasks queued by executeWhenConnected and tells the OnConnectionChangedListener UI
 * listeners; when it goes offline the UI listeners get onConnectionClosed.
 */
public class ConnectionManager implements OnStartListener {

	private static final ConnectionManager instance = new ConnectionManager();

	static {
		// Runs when RunningEnvironment.onCreate forces this class to load, so the environment must
		// already exist by then.
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static ConnectionManager getInstance() {
		return instance;
	}

	private final List<Runnable> pending = new ArrayList<Runnable>();

	/**
	 * NONE until onStart reads the real state.
	 */
	private ConnectionType connectionType = ConnectionType.NONE;

	@Override
	public void onStart() {
		Context context = RunningEnvironment.getInstance().getApplicationContext();
		// Read before the receiver is registered, so a first broadcast reporting the same type is
		// ignored instead of announced.
		connectionType = NetUtils.getConnectionType(context);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onConnectivityChanged(NetUtils.getConnectionType(context));
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	protected void onConnectivityChanged(ConnectionType type) {
		// Only changes pass: WIFI to WIFI is dropped, while WIFI to MOBILE is announced as a new
		// connection.
		if (type == connectionType) {
			return;
		}
		connectionType = type;
		// Queued tasks stay queued across a disconnect and run at the next connection.
		if (type == ConnectionType.NONE) {
			for (OnConnectionChangedListener listener : RunningEnvironment.getInstance()
					.getUIListeners(OnConnectionChangedListener.class)) {
				listener.onConnectionClosed();
			}
			return;
		}
		for (OnConnectedListener listener : RunningEnvironment.getInstance()
				.getManagers(OnConnectedListener.class)) {
			listener.onConnected(type);
		}
		List<Runnable> tasks;
		synchronized (pending) {
			// Copied and cleared under the lock, then run outside it, so other threads can queue
			// tasks meanwhile and nothing alters the list being walked.
			tasks = new ArrayList<Runnable>(pending);
			pending.clear();
		}
		for (Runnable task : tasks) {
			task.run();
		}
		for (OnConnectionChangedListener listener : RunningEnvironment.getInstance()
				.getUIListeners(OnConnectionChangedListener.class)) {
			listener.onConnectionChanged(type);
		}
	}

	/**
	 * Runs the task now on the calling thread if the device is online, otherwise when it next
	 * comes online.
	 */
	public void executeWhenConnected(Runnable task) {
		// Asks the platform directly instead of using the stored type, so the answer is current
		// even before onStart or between broadcasts.
		if (NetUtils.checkNetworkState(RunningEnvironment.getInstance().getApplicationContext())) {
			task.run();
		} else {
			synchronized (pending) {
				pending.add(task);
			}
		}
	}

}
