/*
 * Stand-in for the vendor video SDK's log helper (com.sina.sinavideo.coreplayer.util.LogS; the SDK is closed and
 * no registry serves it): writes to the Android log.
 */
package com.sina.sinavideo.coreplayer.util;

import android.util.Log;

public class LogS {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
