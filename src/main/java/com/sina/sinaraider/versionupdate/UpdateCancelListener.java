/*
 * Negative-button handler for the update dialog: it only closes the dialog and starts no download.
 */
package com.sina.sinaraider.versionupdate;

import android.content.DialogInterface;

/**
 * Dismisses the version updating dialog
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {

    UpdateCancelListener(VersionUpdateManager VersionUpdateManager) {
        this.manager = VersionUpdateManager;
    }

    final VersionUpdateManager manager;

    /**
     * cancel operation
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Declining records nothing here; no flag or preference is written.
        dialog.dismiss();
    }
}
