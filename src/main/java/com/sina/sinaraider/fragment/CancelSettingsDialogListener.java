/*
 * Handles the negative button of the gesture settings exit dialog by dismissing the dialog, so the
 * user stays on the settings screen and can keep drawing.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class CancelSettingsDialogListener implements DialogInterface.OnClickListener {
    final GestureSettingsFragment fragment;

    CancelSettingsDialogListener(GestureSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
