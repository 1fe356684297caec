package com.sina.sinaraider.fragment;

import com.sina.sinaraider.usercredit.ConfirmPopup;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Asks for confirmation before an image is removed from the rich editor of a RichEditorFragment.
 */
class HintDeleteListener implements RichEditor.d {
    final RichEditorFragment owner;
    HintDeleteListener(RichEditorFragment fragment) {
        owner = fragment;
    }

    @Override
    public void a(String deleteImgResUrl) {
        ConfirmPopup confirmPopup = new ConfirmPopup(owner.getActivity());
        // The callback keeps the image string, so a later confirm removes the image that was asked
        // about.
        confirmPopup.setConfirmListener(new HintDeleteCallback(this, deleteImgResUrl));
        confirmPopup.show();
    }
}
