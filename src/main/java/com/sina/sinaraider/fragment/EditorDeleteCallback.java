/*
 * Removes an image tag from the AskEditFragment editor HTML once the user confirms, then reloads
 * the editor with the result and redraws it.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.usercredit.ConfirmPopup;

class EditorDeleteCallback implements ConfirmPopup.OnConfirmListener {
    final EditorDeleteListener outer;
    final String deleteImgResUrl;

    EditorDeleteCallback(EditorDeleteListener editorDeleteListener, String str) {
        outer = editorDeleteListener;
        deleteImgResUrl = str;
    }

    @Override
    public void onConfirm() {
        String currentHtml = outer.owner.editor.a();
        String aftHtml = null;
        if (currentHtml.contains(deleteImgResUrl)) {
            aftHtml = currentHtml.replace(deleteImgResUrl, "");
        } else {
            // If the exact tag is missing, every ">" gets class="" inserted before it, so <img
            // src="a"> is retried as <img src="a" class="">.
            aftHtml = currentHtml.replace(deleteImgResUrl.replace(">", " class=\"\">"), "");
        }
        outer.owner.editor.a(aftHtml);
        outer.owner.editor.invalidate();
    }
}
