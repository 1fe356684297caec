/*
 * Decides whether a guide may appear by comparing a screen's class name with the top activity of
 * the most recent running task. It asks ActivityManager, through the application context kept by
 * RunningEnvironment, for at most one task.
 */
package com.sina.sinaraider.util;

import android.app.ActivityManager;
import android.content.Context;

import com.android.overlay.RunningEnvironment;

import java.util.List;

public class AskGuideChecker {

    /**
     * A guide may show only while the screen it belongs to is the top activity of the app; true
     * also when the system reports no task to compare with.
     */
    public static boolean canShowGuide(String activityClassName) {
        ActivityManager manager = (ActivityManager) RunningEnvironment.getInstance().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // A limit of 1 asks only for the most recent task, which is the one whose top activity is
        // compared.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return true;
        }
        // The match is on the full class name and is exact, so a subclass or a name without its
        // package never matches. activityClassName must be non-null, or this throws.
        return activityClassName.equals(tasks.get(0).topActivity.getClassName());
    }
}
