/*
 * ShowTask builds the dialog once, sets the text, shows it, and schedules HideTask on the
 * main-thread handler. Both tasks share the dialog and message fields.
 */
package com.sina.sinaraider.custom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

/**
 * A short message in a small box over the screen that hides itself after a moment. One builder
 * keeps one box: showing it again replaces the text and restarts the time.
 */
public class MessageDialogBuilder {

	static final long SHOW_MILLIS = 2000;

	final Context context;
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable hideTask = new HideTask();
	Dialog dialog;
	String message;

	public MessageDialogBuilder(Context context) {
		this.context = context;
	}

	public MessageDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * The flag is not used (callers pass 0).
	 */
	public MessageDialogBuilder setMessage(int messageResId, int flag) {
		// The resource is turned into a string now, so the text shown is the one current at this
		// call.
		return setMessage(context.getString(messageResId));
	}

	public void showMessage(int messageResId) {
		setMessage(messageResId, 0).show();
	}

	/**
	 * May be called from any thread; the box is shown on the UI thread.
	 */
	public void show() {
		// On the main thread the box shows at once; from any other thread it waits for the
		// handler's post.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			new ShowTask().run();
		} else {
			handler.post(new ShowTask());
		}
	}

	class ShowTask implements Runnable {
		@Override
		public void run() {
			// Nothing is shown for an activity that is already finishing.
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return;
			}
			if (dialog == null) {
				dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.message_dialog);
				// A transparent window background and no dimming, so only the layout's own box is
				// seen.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
			((TextView) dialog.findViewById(R.id.message_dialog_text)).setText(message);
			dialog.show();
			// Removing the pending hide restarts the timer: shows at 0 ms and at 1500 ms hide the
			// box at 3500 ms, not at 2000 ms.
			handler.removeCallbacks(hideTask);
			handler.postDelayed(hideTask, SHOW_MILLIS);
		}
	}

	class HideTask implements Runnable {
		@Override
		public void run() {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
