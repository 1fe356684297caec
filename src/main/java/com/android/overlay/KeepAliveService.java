/*
 * Builds its own start intent and does nothing on each start command; it exists only to stay
 * running.
 */
package com.android.overlay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service that keeps the application process, and so its managers, alive.
 */
public class KeepAliveService extends Service {

	public static Intent createIntent(Context context) {
		return new Intent(context, KeepAliveService.class);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it kills it.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
