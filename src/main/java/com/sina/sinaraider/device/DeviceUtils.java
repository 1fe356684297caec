/*
 * Returns one id for the device and falls back to a stored random UUID.
 */
package com.sina.sinaraider.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    /**
     * The device's ANDROID_ID; where it has none, a random id made once and kept in the
     * preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty id both take the fallback. Once stored, the same id comes back on every
        // later call while ANDROID_ID stays empty.
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // commit writes synchronously, so the id is saved before it is returned.
                prefs.edit().putString("device_id", id).commit();
            }
        }
        return id;
    }
}
