/*
 * Displayer whose only behaviour is toast, which shows a short toast through the context given to
 * the constructor; its setup, show and clear hooks do nothing.
 */
package com.sina.push.spns.event;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sina.push.spns.response.PushDataPacket;

public class ToastDisplayer extends BaseDisplayer {

	public ToastDisplayer(Context ctx) {
		super(ctx);
	}
	private Context mContext = null;
	
	public void toast(String text){
		Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onSetup(PushDataPacket packet) {
		
	}

	@Override
	protected void showMessage(Intent intent) {
		
	}

	@Override
	protected void onClear() {
		
	}

}
