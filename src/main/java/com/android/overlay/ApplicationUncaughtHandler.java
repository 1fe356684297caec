/*
 * Every instance is built by this constructor, which unwraps any instance of this class it finds
 * as the current default, so previous is never itself an ApplicationUncaughtHandler and each
 * exception is logged once and forwarded once, however often a handler is created.
 */
package com.android.overlay;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception under the application's package name and hands it on to the
 * handler that was the default before this one.
 */
public class ApplicationUncaughtHandler implements Thread.UncaughtExceptionHandler {

	private final Context context;
	private final Thread.UncaughtExceptionHandler previous;

	public ApplicationUncaughtHandler(Context context) {
		this.context = context.getApplicationContext();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Screens install a new handler on every onCreate; chain to the original one only.
		if (current instanceof ApplicationUncaughtHandler) {
			current = ((ApplicationUncaughtHandler) current).previous;
		}
		this.previous = current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e(context.getPackageName(), "Uncaught exception in thread " + thread.getName(), throwable);
		// Null when no default handler existed beforehand, in which case the exception is only
		// logged.
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}

}
