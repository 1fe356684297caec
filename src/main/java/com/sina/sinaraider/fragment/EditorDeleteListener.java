/*
 * Shows a confirmation popup when the editor reports an image deletion; EditorDeleteCallback
 * removes the tag only if the user confirms.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.usercredit.ConfirmPopup;

import jp.wasabeef.richeditor.RichEditor;

class EditorDeleteListener implements RichEditor.d {
    final AskEditFragment owner;

    EditorDeleteListener(AskEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public void a(String deleteImgResUrl) {
        // Each report gets its own popup bound to that image's tag.
        ConfirmPopup confirmPopup = new ConfirmPopup(owner.getActivity());
        confirmPopup.setConfirmListener(new EditorDeleteCallback(this, deleteImgResUrl));
        confirmPopup.show();
    }
}
