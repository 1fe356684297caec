/*
 * Push event that shows its message through a `ToastDisplayer` and needs no setup or cleanup.
 */
package com.sina.push.spns.event;

import android.content.Context;

import com.sina.push.spns.response.PushDataPacket;

/**
 * Message of a display type that has no own displayer: its text is shown as a toast.
 */
public class DefaultPushEvent extends BasePushEvent {

	public DefaultPushEvent(Context context, PushDataPacket packet) {
		super(packet, new ToastDisplayer(context));
	}

	@Override
	protected void onSetup() {
	}

	@Override
	protected void onClear() {
	}

	/**
	 * The cast holds because the constructor always passes a `ToastDisplayer`.
	 */
	@Override
	public void display() {
		((ToastDisplayer) mDisplayer).toast(mDisplayer.mContent);
	}
}
