/*
 * Shows a push message as a system-alert dialog: onPreExecute picks a builder by MPS type and
 * builds the dialog, and onExecute then shows it.
 */
package com.sina.push.spns.packetprocess;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager.LayoutParams;

import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.utils.LogUtil;

public class DialogProcess extends APacketProcess {

	private AlertDialog mDialog;
	private ADialogBuilder mDialogBuilder = null;

	public DialogProcess(Context context, PushDataPacket packet) {
		super(context, packet);
	}

	@Override
	public void onPreExecute() {
		// Only types 0 and 21 have builders; any other type leaves mDialog null, so onExecute does
		// nothing.
		switch (mPacket.getMPS().getType()) {
		case 0:
			mDialogBuilder = new NormalDialogBuilder(this.mContext, this.mPacket);
			break;
		case 21:
			mDialogBuilder = new ImageDialogBuilder(this.mContext, this.mPacket);
			break;	
		}
		if(mDialogBuilder != null) {
			mDialog = mDialogBuilder.onBuildDialog();
		}
	}

	@Override
	public void onExecute() {
		if (mDialog != null) {
			LogUtil.debug("mdialog show");
			// The system-alert window type lets the dialog appear without an activity context.
			mDialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
			mDialog.show();
			LogUtil.debug("mdialog show end");
		}
	}

	@Override
	public void onPostExecute() {

	}
}
