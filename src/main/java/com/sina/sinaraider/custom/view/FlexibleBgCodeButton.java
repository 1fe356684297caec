/*
 * Adds to CodeButton a background set from a color string, which Color.parseColor rejects with
 * IllegalArgumentException if it is unknown. It also adds a reset that installs a fresh countdown,
 * re-enables the button and restores the grey idle label.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class FlexibleBgCodeButton extends CodeButton {
	
	public FlexibleBgCodeButton(Context context) {
		super(context);
	}

	public FlexibleBgCodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setBackgroundHex(String s) {
		int backgroundColor = Color.parseColor(s);
		setBackgroundColor(backgroundColor);
	}
	
	public void resetState() {
		super.countdown = new CountdownRunnable();
		setEnabled(true);
		setTextColor(Color.parseColor("#4a4a4a"));
		setText("获取验证码");
		invalidate();
	}

}
