/*
 * Shows a push as a system-alert dialog and keeps at most one open dialog per app ID. The static
 * lists mKeys and mDialogs are index-aligned and shared by all instances. They also share the
 * single builder, which onSetup creates and which is dropped once no dialog remains. onSetup must
 * run before showMessage because it stores the packet and creates the builder.
 */
package com.sina.push.spns.event;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.utils.LogUtil;

import java.util.ArrayList;

public class DialogDisplayer extends BaseDisplayer {
	public static final String CONTENT = "content";
	public static final String PACKAGE = "package";
	public static final String TITLE = "title";
	public static final String ACT_TYPE = "act_type";
	public static final String DATA = "data";
	private static final String VIEW = "查看";
	private static final String CLOSE = "关闭";
	
	private static ArrayList<String> mKeys = new ArrayList<String>(4);
	private static ArrayList<AlertDialog> mDialogs = new ArrayList<AlertDialog>(4);
	private PushDataPacket mPacket = null;
	private static AlertDialog.Builder builder = null;
	
	public static final int DIALOF_TYPE_TWO_BUTTON = 2;
	public static final int DIALOG_TYPE_ONE_BUTTON = 1;
	
	public DialogDisplayer(Context ctx) {
		super(ctx);
	}

	@Override
	protected void onSetup(PushDataPacket packet) {
		this.mPacket = packet;
		if(builder == null){
			builder = new AlertDialog.Builder(this.mContext);
		}
	}

	@Override
	protected void onClear() {
		mPacket = null;
		if(mDialogs.size() == 0){
			builder = null;
		}
	}
	
	@Override
	protected void showMessage(Intent intent) {
		// A null label gives a two-button dialog labelled 查看. An empty label gives a cancelable
		// one-button dialog labelled OK. Any other label gives a two-button dialog with that
		// label.
		String btn = mPacket.getMPS().getActButton();
		int type = 2;
		if(null == btn){
			btn = VIEW;
			type = DIALOF_TYPE_TWO_BUTTON;
		}else if(btn.equals("")){
			btn = "OK";
			type = DIALOG_TYPE_ONE_BUTTON ;
		}else{
			type = DIALOF_TYPE_TWO_BUTTON ;
		}
		
		int appId = mPacket.getAppID();
		
		// An earlier dialog for the same app ID is removed from both lists and dismissed before
		// the new one is added.
		for(int key = 0 ; key < mKeys.size() ; key++){
			if(!mKeys.get(key).equals(String.valueOf(appId))){
				continue;
			}
			mKeys.remove(key);
			AlertDialog dialog = mDialogs.remove(key);
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		}
		AlertDialog dialog = buildDialog(type , btn, intent);
		// The system-alert window type lets the dialog appear from the service context rather than
		// from an activity.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
		mDialogs.add(dialog);
		mKeys.add(String.valueOf(appId));
	}

	/**
	 * 构建单按钮或双按钮对话框
	 */
	private AlertDialog buildDialog(int type, String btn1, final Intent intent){
		if(DIALOF_TYPE_TWO_BUTTON == type){
			builder.setTitle(mTitle)
			.setMessage(mContent)
			.setCancelable(false)
			.setPositiveButton(btn1, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					excuteAct(intent);
				}})
			.setNegativeButton(CLOSE, new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleteDialog(dialog);
				}});
			
			if(this.mIconResId != 0){
				builder.setIcon(this.mContext.getResources().getDrawable(this.mIconResId));
			}
			
		}else{
			// The builder is reused, so this branch clears any positive button left by an earlier
			// two-button dialog.
			builder.setTitle(mTitle)
			.setMessage(mContent)
			.setCancelable(true)
			.setPositiveButton(null, null)
			.setNegativeButton(btn1, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleteDialog(dialog);
				}});
			if(this.mIconResId != 0){
				builder.setIcon(this.mContext.getResources().getDrawable(this.mIconResId));
			}
		}
		AlertDialog dialog = builder.create();
		return dialog;
		
	}
	
	final void excuteAct(Intent intent) {
		if (intent != null) {
			try {
				// Starting an activity from a non-activity context requires
				// FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				LogUtil.error(e.getMessage());
			}
		}
	}
	
	final void deleteDialog(DialogInterface dialog){
		// Drops the last entry of both lists, which is the most recently shown dialog, and
		// releases the builder once the lists are empty.
		int key = mDialogs.size();
		mDialogs.remove(key - 1);
		mKeys.remove(key - 1);
		dialog.dismiss();
		if(mDialogs.size() == 0){
			builder = null;
		}
	}
}
