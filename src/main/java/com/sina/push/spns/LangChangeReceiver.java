/*
 * Reacts to configuration-change broadcasts by storing the current language in the push
 * preferences, so later push requests read the new value.
 */
package com.sina.push.spns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.SinaPushUtil;

/**
 * Keeps the language stored in the push preferences in step with the system locale.
 */
public class LangChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null action, is ignored.
        if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            String lang = SinaPushUtil.getLangue(context);
            LogUtil.debug("language changed: " + lang);
            PreferenceUtil.getInstance(context).put(PreferenceUtil.KEY_LANG, lang);
        }
    }
}
