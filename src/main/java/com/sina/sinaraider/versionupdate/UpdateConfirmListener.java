/*
 * Positive-button handler for the update dialog: it closes the dialog and, when the model carries
 * a download URL, asks the manager to fetch the apk.
 */
package com.sina.sinaraider.versionupdate;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.sina.sinaraider.returnmodel.VersionUpdateModel;

/**
 * Starts the apk download when the update is confirmed
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {

    UpdateConfirmListener(VersionUpdateManager VersionUpdateManager, VersionUpdateModel model) {
        this.manager = VersionUpdateManager;
        this.model = model;
    }

    final VersionUpdateManager manager;

    final VersionUpdateModel model;

    /**
     * confirm operation
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog closes even when no download follows.
        dialog.dismiss();

        // A null model or a null or empty URL ends here with no download and no message.
        if (model != null && !TextUtils.isEmpty(model.getUrl())) {
            manager.downLoadApk(model);

        }
    }
}
