/*
 * Shows a single-button popup with a message and an optional confirm callback. It builds on
 * PopupAttacher: initView wires the confirm button and finds the title view once, and refreshView
 * copies the stored message into that title. Callers set the message and listener on the popup,
 * and ConfirmClickListener reads the listener when the button is tapped.
 */
package com.sina.sinaraider.custom.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sina.sinagame.windowattacher.PopupAttacher;
import com.sina.sinaraider.support.R;

public class OneButtonPopup extends PopupAttacher {
	
	TextView titleView;
	View.OnClickListener confirmListener;
	
	/**
	 * Read only by refreshView, so setMessage must come before the refresh that should display the
	 * new text.
	 */
	String message = "";
	
	public OneButtonPopup(Activity activity) {
		this(activity, R.layout.dialog_custom_one_button);
		setAnimations(R.anim.fade_in, R.anim.fade_out);
	}
	
	protected OneButtonPopup(Activity context, int layoutId) {
		// The layout passed to the base is always the one-button layout, whatever layoutId holds.
		super(context, R.layout.dialog_custom_one_button, R.id.popup_animation_layout);
		
	}
	
	@Override
	public void initView(View contentView) {
		View confirmButton = contentView.findViewById(R.id.pop_button_confirm);
		// The handler keeps a reference to this popup and reads confirmListener at tap time, so a
		// listener set after initView still takes effect.
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		
		titleView = (TextView) contentView.findViewById(R.id.pop_window_frontside_title);
		
	}
	
	public void setConfirmListener(View.OnClickListener listener){
		confirmListener = listener;
	}
	
	@Override
	public void refreshView(View contentView) {
		titleView.setText(message);
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	
}
