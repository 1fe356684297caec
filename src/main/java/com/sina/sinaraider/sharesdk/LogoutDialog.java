/*
 * Builds a confirm-logout dialog for one platform. The three constructors converge on the
 * four-argument one, which resolves the platform and wires the confirm and cancel listeners to
 * this builder. create() then makes the builder the dismiss listener of each dialog it builds, so
 * closing the dialog removes it from the activity's managed dialogs under dialogId.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeListener;
import com.sina.sinaraider.custom.view.CustomDialog;
import com.sina.sinaraider.support.R;

public class LogoutDialog extends CustomDialog.Builder implements
        DialogInterface.OnDismissListener {

    /**
     * Used as dialogId by the two shorter constructors; onDismiss removes whichever id was passed.
     */
    public static int defaultDialogId = -405789633;

    protected final Activity activity;
    protected final int dialogId;
    protected AuthorizeListener shareListener;
    protected PlatformType platformType;

    public LogoutDialog(Activity activity, AuthorizeListener lis) {
        this(activity, defaultDialogId, null, lis);
    }

    public LogoutDialog(Activity activity, PlatformType type,
            AuthorizeListener lis) {
        this(activity, defaultDialogId, type, lis);
    }

    public LogoutDialog(Activity activity, int dialogId, PlatformType type,
            AuthorizeListener lis) {
        super(activity);

        this.activity = activity;
        this.dialogId = dialogId;
        this.platformType = type;
        this.shareListener= lis;

        // A null type falls back to the platform UserManager reports as current, and if that is
        // also null the constructor throws before any button is set.
        if (platformType == null) {
            platformType = UserManager.getInstance().getCurrentPlatformType();
        }
        if (platformType == null) {
            throw new IllegalStateException("platformType == null");
        }

        setTitle("提示");
        setMessage(R.string.setting_logout_comfirm);
        // Both listeners hold this builder and read platformType and the activity when clicked,
        // not when constructed.
        setPositiveButton(R.string.tip_comfirm, new LogoutConfirmListener(this, lis));
        setNegativeButton(R.string.tip_cancel, new LogoutCancelListener(this, lis));

    }

    @Override
    public CustomDialog create() {
        CustomDialog dialog = super.create();
        // Each dialog built here gets this builder as its dismiss listener, so closing it through
        // either button or any other path reaches onDismiss.
        dialog.setOnDismissListener(this);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Drops the activity's cached managed dialog for dialogId, so a later showDialog with that
        // id builds a fresh dialog instead of reusing this one.
        activity.removeDialog(dialogId);
    }

    protected Activity getActivity() {
        return this.activity;
    }
}
