/*
 * Sends log lines to logcat under one static tag shared by the whole process; initTag changes it
 * for every later call from any thread or class.
 */
package com.sina.push.spns.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logcat output of the push SDK; the tag carries the app id set by initTag.
 */
public final class LogUtil {

	/**
	 * Used until initTag is first called.
	 */
	private static String sTag = "SinaPush";

	private LogUtil() {
	}

	public static void initTag(String appId) {
		sTag = "SinaPush_" + appId;
	}

	public static void verbose(String msg) {
		// String.valueOf turns a null message into the text null before it reaches Log.
		Log.v(sTag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(sTag, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(sTag, String.valueOf(msg));
	}

	public static void warning(String msg) {
		Log.w(sTag, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(sTag, String.valueOf(msg));
	}

	public static void error(String msg, Throwable t) {
		Log.e(sTag, String.valueOf(msg), t);
	}

	/**
	 * @return the stack trace of t as text
	 */
	public static String parseException(Throwable t) {
		// The trace is written into memory and returned, so it can go into a log line or file
		// instead of standard error.
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
