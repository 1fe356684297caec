/*
 * Runs Runnables on the application's main looper through a Handler that uses this class as its
 * callback. release drops the handler and post rebuilds it from the stored context, so posting
 * after release still works; null Runnables are ignored.
 */
package com.sina.engine.base.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class MainHandler implements Handler.Callback {
	private Handler handler;
	private Context context;

	public MainHandler(Context c) {
		this.context = c;
		handler = new Handler(c.getApplicationContext().getMainLooper(), this);
	}

	public void post(Runnable run) {
		if (handler == null) {
			handler = new Handler(
					context.getApplicationContext().getMainLooper(), this);
		}
		if (handler != null && run != null) {
			handler.post(run);
		}
	}

	public void release() {
		if (handler != null) {
			handler.removeCallbacks(null);
			handler = null;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		int event = msg.what;
		return false;

	}

}
