/*
 * Builds an info-icon confirmation AlertDialog whose positive button gets an
 * ExpiresCancelClickListener and whose negative button gets an AuthorizeClickListener, each handed
 * this builder. A dialog made through create removes itself from the activity's managed dialogs by
 * request code on dismiss, so a later showDialog with that code builds a fresh one.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sina.sinagame.sharesdk.AuthorizeListener;
import com.sina.sinaraider.support.R;

public class ExpiresConfirmDialog extends AlertDialog.Builder implements DialogInterface.OnDismissListener {
	public static int expiresRequestCode = -405786050;
	protected final Activity activity;
	protected final int requestCode;
	
	protected AuthorizeListener shareListener;
	
	public ExpiresConfirmDialog(final Activity activity) {
		// Uses the default request code and a null share listener, and AuthorizeClickListener then
		// receives that null.
		this(activity, ExpiresConfirmDialog.expiresRequestCode, null);		
	}
	
	public ExpiresConfirmDialog(final Activity activity, final	int requestCode, AuthorizeListener shareListener){
		super(activity);
		this.activity = activity;
		this.requestCode = requestCode;
		this.shareListener = shareListener;
		this.setIcon(android.R.drawable.ic_dialog_info);
        this.setTitle(R.string.setting_expires_comfirm);
        this.setPositiveButton(R.string.expires_cancel_button, new ExpiresCancelClickListener(this));
        this.setNegativeButton(R.string.expires_comfirm_button, new AuthorizeClickListener(this, this.shareListener));
        
	}

	@Override
	public AlertDialog create(){
		AlertDialog dialog = super.create();

		dialog.setOnDismissListener(this);

		return dialog;
	}

	

	@Override
	public void onDismiss(final DialogInterface dialog) {
		activity.removeDialog(requestCode);
	}
	
	protected Activity getActivity(){
		return activity;
	}
	
	class AuthorizedCallback implements Runnable{

		@Override
		public void run() {
			// Skips the removal once the activity is gone or finishing.
			if(getActivity() != null && !getActivity().isFinishing()){
				getActivity().removeDialog(requestCode);
			}
		}		
	}

	

}
