/*
 * Static hooks that write a debug line under the TRACK tag for each resume, pause and event.
 * Resume and pause also keep a weak reference to the screen now in front, which getResumedActivity
 * reads back.
 */
package com.sina.sinaraider.tracking;

import android.app.Activity;
import android.content.Context;

import com.android.overlay.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Records page visits and events in the log, and keeps the screen in front (for the login chooser of
 * a request that needs a login).
 */
public class ActivityLifecycleTracker {

    /**
     * Weak, so the recorded screen is never kept in memory by this field; once it is collected,
     * get() gives null.
     */
    private static WeakReference<Activity> resumed;

    public static void onActivityResumed(Activity activity) {
        resumed = new WeakReference<Activity>(activity);
        LogUtils.d("TRACK", "resume " + activity.getClass().getName());
    }

    public static void onActivityPaused(Activity activity) {
        // Clears only when the paused screen is the one recorded, so a late pause of an older
        // screen cannot erase a newer screen's resume.
        if (getResumedActivity() == activity) {
            resumed = null;
        }
        LogUtils.d("TRACK", "pause " + activity.getClass().getName());
    }

    /**
     * The screen resumed last and not paused since, or null.
     */
    public static Activity getResumedActivity() {
        // Reads the field once, so a pause that clears it between the check and get() cannot cause
        // a null dereference.
        WeakReference<Activity> ref = resumed;
        return ref != null ? ref.get() : null;
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> values) {
        LogUtils.d("TRACK", "event " + eventId + " label=" + label + " values=" + values);
    }
}
