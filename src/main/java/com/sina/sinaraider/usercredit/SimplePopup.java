/*
 * OneButtonPopup subclass that adds nothing beyond its constructor.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;

public class SimplePopup extends OneButtonPopup {

	public SimplePopup(Activity activity) {
		super(activity);
	}

	
}
