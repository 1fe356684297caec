package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.content.Intent;

import com.sina.sinagame.windowattacher.WindowAttacher;

/**
 * Window attacher that accepts activity results and passes the picked image to an UploadImageListener.
 */
public abstract class ResultWindow extends WindowAttacher implements UploadImageListener{
	
	public ResultWindow(Activity activity, int layoutId, int animationLayoutId) {
		super(activity, layoutId, animationLayoutId);
	}
	
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public abstract void setCallback(UploadImageListener callback);
	
}
