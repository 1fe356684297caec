package com.sina.sinaraider.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

public class AppChannelChecker {

    public static int getVersionCode(Context context) {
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
        return TextUtils.join(",", list);
    }
}
