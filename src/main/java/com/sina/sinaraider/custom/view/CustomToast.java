/*
 * Shows a short toast built from the custom_toast layout, with the message set beforehand.
 * setMessage returns this, so a call can chain new CustomToast(activity).setMessage(text).show().
 */
package com.sina.sinaraider.custom.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.sinaraider.support.R;

/**
 * A short toast in the app's own look.
 */
public class CustomToast {

	final Activity activity;
	String message;

	public CustomToast(Activity activity) {
		this.activity = activity;
	}

	public CustomToast setMessage(String message) {
		this.message = message;
		return this;
	}

	public void show() {
		// A new view and a new Toast are made on every show, so one CustomToast can be shown again
		// after its message changes.
		View view = activity.getLayoutInflater().inflate(R.layout.custom_toast, null);
		((TextView) view.findViewById(R.id.text)).setText(message);
		Toast toast = new Toast(activity);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
