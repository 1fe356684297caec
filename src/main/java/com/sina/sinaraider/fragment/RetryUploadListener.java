/*
 * Confirm button of the partial-upload dialog: closes it, shows the progress dialog again and
 * retries the image upload with the data kept from the last post.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

class RetryUploadListener implements android.content.DialogInterface.OnClickListener {

    final AskFragment owner;

    RetryUploadListener(AskFragment qatextfragment) {
        owner = qatextfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        owner.progressDialog.showSafely();
        owner.uploadImages();
    }
}
