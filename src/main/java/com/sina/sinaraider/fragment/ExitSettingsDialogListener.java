/*
 * Handles the positive button of the gesture settings exit dialog by finishing the hosting
 * activity through the fragment, which also plays the slide-out transition.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class ExitSettingsDialogListener implements DialogInterface.OnClickListener {
    final GestureSettingsFragment fragment;

    ExitSettingsDialogListener(GestureSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.fragment.finishActivity();
    }
}
