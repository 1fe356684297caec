/*
 * One-button popup built on an activity that keeps the AboutFragment debug-info long-click
 * listener it was made with.
 */
package com.sina.sinaraider.fragment;

import android.app.Activity;

import com.sina.sinaraider.usercredit.OneButtonPopup;

class ActivityDialog extends OneButtonPopup {
    final AboutFragment.DebugInfoLongClickListener listener;
    ActivityDialog(AboutFragment.DebugInfoLongClickListener debugInfoLongClickListener, Activity activity) {
        super(activity);
        listener = debugInfoLongClickListener;
    }

}
