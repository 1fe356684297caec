/*
 * Cancel button of the partial-upload dialog: it only closes the dialog, leaving the images unsent
 * and the ask screen open.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class CancelRetryListener implements android.content.DialogInterface.OnClickListener {

    final AskFragment owner;

    CancelRetryListener(AskFragment qatextfragment) {
        owner = qatextfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
