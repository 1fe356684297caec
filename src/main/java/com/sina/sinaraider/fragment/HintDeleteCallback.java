/*
 * Removes an image tag from a RichEditorFragment's editor HTML once the user confirms, then
 * reloads the editor and redraws it.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.usercredit.ConfirmPopup;

class HintDeleteCallback implements ConfirmPopup.OnConfirmListener {
    final HintDeleteListener outer;
    final String deleteImgResUrl;

    HintDeleteCallback(HintDeleteListener hintDeleteListener, String str) {
        outer = hintDeleteListener;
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
