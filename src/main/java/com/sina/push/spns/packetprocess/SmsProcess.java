/*
 * Routes the short-message display through the notification path unchanged.
 */
package com.sina.push.spns.packetprocess;

import android.content.Context;

import com.sina.push.spns.response.PushDataPacket;

/**
 * Display "3" (as a short message). Apps other than the default SMS app may not write to the
 * message store, so the message is shown as a text notification.
 */
public class SmsProcess extends NotificationProcess {

	/**
	 * Adds no behaviour of its own; the packet is shown exactly as NotificationProcess shows any
	 * other.
	 */
	public SmsProcess(Context context, PushDataPacket packet) {
		super(context, packet);
	}
}
