/*
 * Inserts an image reported ready by the upload attacher into the AskEditFragment editor as a file
 * URI with its size and the IMG_0 tag.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.usercredit.UploadImageListener;

class UploadImageCallback implements UploadImageListener {
    final AskEditFragment owner;
    UploadImageCallback(AskEditFragment askEditFragment) {
        owner = askEditFragment;
    }

    @Override
    public void onImageReady(String imagePath, int width, int height) {
        // Ignored while the editor has not been built.
        if (owner.editor != null) {
            owner.editor.a("file://" + imagePath, width, height, "IMG_0");
        }
    }
}
