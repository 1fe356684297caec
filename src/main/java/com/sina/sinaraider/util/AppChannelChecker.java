/*
 * Static helpers with no shared state. One reads the installed package's version code, one joins
 * strings with commas, and one opens the level-explanation web page. That page's address is built
 * from the API host followed by a relative path held in a public mutable field.
 */
package com.sina.sinaraider.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sina.sinaraider.constant.ApiConstants;

import java.util.List;

public class AppChannelChecker {

    /** Web page explaining user levels and medals, under the API host. */
    public static String levelIntroPath = "areward/level_intro";

    public static int getVersionCode(Context context) {
        // Stays 0 when the package manager cannot resolve this app's own package name; the
        // exception is only printed, so callers get 0 rather than an error.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Joins the items with commas, e.g. ["1","2"] becomes "1,2".
     */
    public static String listToString(List<String> list) {
        // An empty list gives an empty string, and a single item comes back with no comma.
        return TextUtils.join(",", list);
    }

    /** Opens the page that explains user levels and medals (a level badge was tapped). */
    public static void showLevelIntro(Context context) {
        // Host and path are concatenated with no separator added, so a host ending in "/" is
        // needed for a well-formed address. For example, a host of "h/" gives
        // "h/areward/level_intro". Reassigning levelIntroPath changes the page every later call
        // opens.
        ActivityLauncher.openWebPage(context, "等级说明", ApiConstants.serverHost + levelIntroPath, false);
    }
}
