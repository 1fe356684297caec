/*
 * Runnable that shows a short toast with a custom view holding one message. It inflates the credit
 * toast layout against the application context, sets the text, then shows the toast. Android needs
 * a Toast to be built on a thread with a looper, so this is meant to be posted to the main thread.
 */
package com.sina.sinaraider.usercredit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.support.R;

class CreditToast implements Runnable {
	final QaManager manager;
	final String message;
	
	CreditToast(QaManager manager, String message) {
		this.manager = manager;
		this.message = message;
	}

	@Override
	public void run() {
		LayoutInflater inflate = LayoutInflater.from(RunningEnvironment.getInstance().getApplicationContext());
		View linearlayout = inflate.inflate(R.layout.credit_toast, null);
		TextView text = (TextView)linearlayout.findViewById(R.id.text);
		text.setText(message);
		Toast toast = new Toast(RunningEnvironment.getInstance().getApplicationContext());
		// A vertical margin of 0.29 moves the toast from its gravity position by 29 percent of the
		// container height.
		toast.setMargin(0f, 0.29f);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(linearlayout);
		toast.show();
	}

}
