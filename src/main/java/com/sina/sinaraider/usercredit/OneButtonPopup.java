/*
 * Abstract popup with one confirm button and a title. initViews wires the button so a click
 * dismisses the popup and looks up the title view, and refreshViews copies the stored message into
 * that view.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sina.sinagame.windowattacher.WindowAttacher;
import com.sina.sinaraider.support.R;

public abstract class OneButtonPopup extends WindowAttacher {
	TextView titleView;
	String text = "";
	public OneButtonPopup(Activity context) {
		// The layout resource id goes through the parameter named orientation, which is passed
		// unchanged to the attacher.
		this(context, R.layout.one_button_popupattacher);
	}

	protected OneButtonPopup(Activity context, int orientation) {
		super(context, orientation);
	}

	public void setMessage(String message) {
		this.text = message;
	}
	
	@Override
	public void initViews(View view) {
		view.findViewById(R.id.pop_button_confirm).setOnClickListener(new ButtonClickListener(this));
		// refreshViews writes to this field, so initViews must run before any refresh or a
		// NullPointerException follows.
		titleView = (TextView)view.findViewById(R.id.pop_window_frontside_title);
	}

	@Override
	public void refreshViews(View view){
		// Starts as empty text until setMessage assigns text.
		titleView.setText(text);

	}

}
