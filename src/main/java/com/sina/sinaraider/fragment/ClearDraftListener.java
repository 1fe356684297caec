/*
 * Cancel button of the unfinished-draft dialog: closes it and has the ask fragment remove the
 * stored draft and its temporary images.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class ClearDraftListener implements android.content.DialogInterface.OnClickListener {

    final AskFragment owner;

    ClearDraftListener(AskFragment qatextfragment) {
        owner = qatextfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        owner.clearDraft();
    }
}
