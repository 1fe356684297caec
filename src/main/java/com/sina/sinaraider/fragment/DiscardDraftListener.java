/*
 * Confirm button of the discard-edits dialog: closes it, removes the draft and temporary images,
 * then finishes the ask screen without following the game.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class DiscardDraftListener implements android.content.DialogInterface.OnClickListener {

    final AskFragment owner;

    DiscardDraftListener(AskFragment qatextfragment) {
        owner = qatextfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        owner.clearDraft();
        owner.finishAsk(false);
    }
}
