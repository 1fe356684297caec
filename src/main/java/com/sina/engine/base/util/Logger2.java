/*
 * Writes debug, info and error logs prefixed with a description of the caller, and writes nothing
 * while debugLog is false.
 */
package com.sina.engine.base.util;

import android.util.Log;

import com.sina.engine.base.core.SinaEngine;

public class Logger2 {

	/**
	 * Copied from SinaEngine.debugLog once, when this class loads, so setting the engine flag
	 * later does not change it.
	 */
	public static boolean debugLog = SinaEngine.debugLog;

	public static int logError(String msg) {
		return logError("", msg);
	}

	public static int logDebug(String tag, String msg) {
		if (!debugLog)
			return 0;
		return Log.d(tag, getCallerPrefix("") + tag + " " + msg);
	}

	public static int logInfo(String tag, String msg) {
		if (!debugLog)
			return 0;
		return Log.i(tag, getCallerPrefix("") + tag + " " + msg);
	}

	public static int logError(String tag, String msg) {
		if (!debugLog)
			return 0;
		return Log.e(tag, getCallerPrefix("") + tag + " " + msg);
	}

	/**
	 * Walks the current stack for the first frame named method, ignoring case, and takes the frame
	 * after it, or the one after that when the next frame has the same name. A match within two
	 * frames of the bottom is skipped, and the search goes on.
	 */
	private static String getCallerPrefix(String method) {
		final Throwable t = new Throwable();
		final StackTraceElement[] trace = t.getStackTrace();
		StackTraceElement caller = null;
		for (int i = 0; i < trace.length; ++i) {
			if (trace[i].getMethodName().equalsIgnoreCase(method)) {
				if (i + 2 < trace.length) {
					if (trace[i + 1].getMethodName().equalsIgnoreCase(method)) {
						caller = trace[i + 2];
					} else {
						caller = trace[i + 1];
					}
					break;
				}
			}
		}
		if (caller == null) {
			return "";
		} else {
			String className = caller.getClassName();
			// Example: caller class com.a.Foo$Task gives "Foo", and com.a.Foo also gives "Foo", so
			// the prefix reads "Foo-> run():".
			if (className.contains("$")) {
				className = className.substring(
						className.lastIndexOf(".") + 1, className.indexOf("$"));
			} else {
				className = className.substring(className.lastIndexOf(".") + 1);
			}
			return className + "-> " + caller.getMethodName() + "():";
		}
	}
}
