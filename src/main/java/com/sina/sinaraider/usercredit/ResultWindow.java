package com.sina.sinaraider.usercredit;

import android.content.Intent;

import com.sina.sinagame.windowattacher.WindowAttacher;

/**
 * Window attacher that accepts activity results and passes them to a ResultCallback.
 */
public interface ResultWindow extends WindowAttacher,ResultCallback{
	
	void onActivityResult(int requestCode, int resultCode, Intent data);
	
	void setCallback(ResultCallback callback);
	
}
