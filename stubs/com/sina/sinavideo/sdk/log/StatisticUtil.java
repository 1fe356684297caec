/*
 * Stand-in for the vendor video SDK's play statistics (com.sina.sinavideo.sdk.log.StatisticUtil; the SDK is closed
 * and no registry serves it, and its statistics host is unknown). It sends nothing: init only logs that the
 * statistics were asked for.
 */
package com.sina.sinavideo.sdk.log;

import android.content.Context;
import android.util.Log;

public class StatisticUtil {

	/** config: the SDK's statistics settings; the app passes null (the defaults). */
	public static void init(Context context, Object config) {
		Log.d("StatisticUtil", "video statistics for " + context.getPackageName() + " (not sent by the stand-in)");
	}
}
