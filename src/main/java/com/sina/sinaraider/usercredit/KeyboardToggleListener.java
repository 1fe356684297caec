/*
 * Toggles the soft keyboard through InputMethodManager, either when the view it is attached to is
 * touched or when it is run as a Runnable.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardToggleListener implements View.OnTouchListener,Runnable{

	Activity activity;
	
	public KeyboardToggleListener(Activity activity){
		this.activity = activity;
	}
	
	protected Activity getActivity(){
		return this.activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return toggleKeyboard();
	}
	
	protected boolean toggleKeyboard(){
		((InputMethodManager)this.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(
				InputMethodManager.SHOW_FORCED, 0);
		
		// Returning false leaves the touch unconsumed, so the view still handles it as usual.
		return false;
	}

	@Override
	public void run(){
		toggleKeyboard();
	}
	
}
