/*
 * Dialog button handler that, on any button, asks AuthorizeManager to run the given
 * AuthorizeListener under Sina Weibo authorization, using the dialog's activity and an
 * AuthorizedCallback bound to that dialog.
 */
package com.sina.sinaraider.sharesdk;

import android.content.DialogInterface;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeListener;
import com.sina.sinagame.sharesdk.AuthorizeManager;

class AuthorizeClickListener implements DialogInterface.OnClickListener {

    final ExpiresConfirmDialog dialog;
    final AuthorizeListener callback;

    AuthorizeClickListener(ExpiresConfirmDialog dialog, AuthorizeListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is needed because the onClick parameter named dialog shadows the field, and
        // only the field has getActivity and AuthorizedCallback.
        AuthorizeManager.getInstance().runInAuthorized(this.dialog.getActivity(), PlatformType.SinaWeibo,
                callback, this.dialog.new AuthorizedCallback());
    }

}
