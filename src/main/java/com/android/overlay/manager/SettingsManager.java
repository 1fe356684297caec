/*
 * Reads the debug logging switch from the default shared preferences, using a boolean resource as
 * fallback.
 */
package com.android.overlay.manager;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.overlay.R;
import com.android.overlay.RunningEnvironment;

/**
 * Reads the user settings kept in the default shared preferences.
 */
public class SettingsManager {

	public static boolean debugLog() {
		Context context = RunningEnvironment.getInstance().getApplicationContext();
		// Key and default both come from resources, so the resource default applies until the user
		// stores a value.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				context.getString(R.string.debug_log_key),
				context.getResources().getBoolean(R.bool.debug_log_default));
	}

}
