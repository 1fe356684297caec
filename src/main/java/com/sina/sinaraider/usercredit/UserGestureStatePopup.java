/*
 * Two-button popup where cancel only closes it, and confirm closes it and then calls onConfirmed,
 * an empty hook that subclasses override to act on the choice.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.view.View;

import com.sina.sinagame.windowattacher.PopupAttacher;
import com.sina.sinaraider.support.R;

public class UserGestureStatePopup extends PopupAttacher implements View.OnClickListener {

	public UserGestureStatePopup(Activity activity) {
		this(activity, R.layout.usergesturestate_popupattacher);
	}

	protected UserGestureStatePopup(Activity activity, int resource) {
		super(activity, resource);
	}

	@Override
	public void onCreateContent(View content) {
		content.findViewById(R.id.pop_button_cancel).setOnClickListener(this);
		content.findViewById(R.id.pop_button_confirm).setOnClickListener(this);
	}

	@Override
	public void onShow(View popUpView) {
		
	}

	@Override
	public void onClick(View clicked) {
		int buttonId = clicked.getId();
		if (R.id.pop_button_cancel == buttonId) {
			
			dismiss();
			
		} else if (R.id.pop_button_confirm == buttonId) {
			
			// Dismissal comes before onConfirmed, so the hook runs with the popup already closed.
			dismiss();
			
			this.onConfirmed();
		}
	}

	/**
	 * Does nothing by default, so confirm behaves like cancel unless a subclass overrides it.
	 */
	protected void onConfirmed(){
		
	}
	
}
