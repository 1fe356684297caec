/*
 * Handles the negative button of LogoutDialog: it reports the dialog's platform to the listener as
 * a finished request without logging out, then dismisses the dialog.
 */
package com.sina.sinaraider.sharesdk;

import android.content.DialogInterface;

import com.sina.sinagame.sharesdk.AuthorizeListener;

class LogoutCancelListener implements DialogInterface.OnClickListener {

    final LogoutDialog dialog;
    final AuthorizeListener listener;

    LogoutCancelListener(LogoutDialog dialog, AuthorizeListener lis){
        this.dialog= dialog;
        this.listener= lis;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {

        // The listener is optional, so a null one just skips the callback.
        if(listener != null){
            listener.onRequestDone(dialog.platformType);
        }

        // Dismissing runs LogoutDialog's dismiss listener when the dialog came from its create().
        dialog1.dismiss();
    }
}
