/*
 * Builds the alert dialog for a pushed packet from the title, text, button name, button type and
 * icon held in the ADialogBuilder base. When the action button is tapped, it launches the packet's
 * action intent. onBuildDialog picks the button layout and returns the created dialog, or null if
 * any step threw. excuteAct starts the intent as a new task from the non-Activity context.
 */
package com.sina.push.spns.packetprocess;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.utils.LogUtil;

public class NormalDialogBuilder extends ADialogBuilder {
	/**
	 * Static, so all instances share one builder; each constructor call replaces it with one bound
	 * to that instance's context.
	 */
	protected static AlertDialog.Builder mBuilder;

	public NormalDialogBuilder(Context applicationContext, PushDataPacket packet) {
		super(applicationContext, packet);
		mBuilder = new AlertDialog.Builder(mContext);
	}

	@Override
	public AlertDialog onBuildDialog() {
		AlertDialog dialog = null;
		try {
			// Type 2 gives a dialog that can't be cancelled, with an action button and a close
			// button; any other type gives one button that only dismisses.
			if(2==mBtnType){
				mBuilder.setTitle(mTitle)
						.setMessage(mContent)
						.setCancelable(false)
						.setPositiveButton(mBtnName,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										//执行ACTS中的动作指令
										excuteAct(APacketProcess.getActionIntent(mPacket));
									}
								})
						.setNegativeButton("关闭",	new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				if(0 != mIconResId){
					mBuilder.setIcon(mContext.getResources().getDrawable(mIconResId));
				}
			}else{
				mBuilder.setTitle(mTitle)
						.setMessage(mContent)
						.setNegativeButton(mBtnName, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				if(0 != mIconResId){
					mBuilder.setIcon(mContext.getResources().getDrawable(mIconResId));
				}
			}
			dialog = mBuilder.create();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	final void excuteAct(Intent intent) {
		// A null intent is ignored, and an activity that doesn't exist on the device is logged
		// instead of thrown.
		if (null != intent) {
			try {
				// 解决：Calling startActivity() from outside of an Activity
				// context requires the FLAG_ACTIVITY_NEW_TASK flag....
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				LogUtil.error(e.getMessage());
			}
		}
	}

}
