package com.sina.sinaraider.tracking;

import android.app.Activity;
import android.content.Context;

import com.android.overlay.utils.LogUtils;

import java.util.Map;

/**
 * Records page visits and events in the log.
 */
public class ActivityLifecycleTracker {

    public static void onActivityResumed(Activity activity) {
        LogUtils.d("TRACK", "resume " + activity.getClass().getName());
    }

    public static void onActivityPaused(Activity activity) {
        LogUtils.d("TRACK", "pause " + activity.getClass().getName());
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> values) {
        LogUtils.d("TRACK", "event " + eventId + " label=" + label + " values=" + values);
    }
}
