/*
 * Shows the current message in a custom short Toast. The view and the Toast are created lazily on
 * the main thread and reused on later calls.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.sinaraider.support.R;

/**
 * A short network-status message (e.g. "network unavailable"). It is shown as a Toast, so it may be
 * built from the application context and from any thread: show() posts to the UI thread.
 */
public class LoadingDialog {
	private final Context context;
	private View view;
	private Toast toast;
	/**
	 * Shown when neither setMessage nor setLevel was called.
	 */
	private int messageResId = R.string.device_network_unavailable;

	public LoadingDialog(Context context) {
		this.context = context;
	}

	/**
	 * null until initView
	 */
	public View getView() {
		return view;
	}

	public void initView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
	}

	/**
	 * The "level" is the string resource of the message to show.
	 */
	public void setLevel(int stringResId) {
		setMessage(stringResId);
	}

	public LoadingDialog setMessage(int stringResId) {
		this.messageResId = stringResId;
		return this;
	}

	public void show() {
		// Posts even when already on the main thread, so the toast appears after show returns.
		// messageResId is read when the post runs, so a later setMessage can still change the
		// text.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (view == null) {
					initView(context);
				}
				if (toast == null) {
					toast = new Toast(context);
					toast.setDuration(Toast.LENGTH_SHORT);
					// Only one Toast is kept, so repeated calls to show reuse it.
					toast.setView(view);
				}
				((TextView) view.findViewById(R.id.loading_dialog_message)).setText(messageResId);
				toast.show();
			}
		});
	}
}
