/*
 * Handles the positive button of LogoutDialog: it closes the dialog and then asks the UserManager
 * singleton to log out the dialog's platform on the dialog's activity.
 */
package com.sina.sinaraider.sharesdk;

import android.content.DialogInterface;

import com.sina.sinagame.sharesdk.AuthorizeListener;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final LogoutDialog dialog;
    final AuthorizeListener listener;

    LogoutConfirmListener(LogoutDialog dialog, AuthorizeListener lis){
        this.dialog= dialog;
        this.listener= lis;
    }

    @Override
    public void onClick(DialogInterface dialog2, int which) {
        dialog2.dismiss();
        // platformType and the activity are read from the builder at click time, and the listener
        // is passed on unchecked, even if null.
        UserManager.getInstance().logout(dialog.getActivity(), dialog.platformType, listener);
    }
}
