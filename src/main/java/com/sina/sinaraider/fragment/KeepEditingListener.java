/*
 * Cancel button of the discard-edits dialog: it only closes the dialog, leaving the editor and its
 * content as they were.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class KeepEditingListener implements android.content.DialogInterface.OnClickListener {

    final AskFragment owner;

    KeepEditingListener(AskFragment qatextfragment) {
        owner = qatextfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
