/*
 * Chooses the event and displayer for a packet from its MPS display code. Code 2 gives a dialog
 * event and 1 a notification event. Code 0 returns null, so nothing is queued. Any other value,
 * including DISPLAY_BY_RICH, goes to DefaultPushEvent.
 */
package com.sina.push.spns.event;

import android.content.Context;

import com.sina.push.spns.response.PushDataPacket;

/**
 *@description:消息处理实体工厂类
 **/
public class PushEventFactory {
	public static final byte DISPLAY_BY_USER = 0;
	public static final byte DISPLAY_BY_NOTIFICATION = 1;
	public static final byte DISPLAY_BY_DIALOG = 2;
	public static final byte DISPLAY_BY_RICH = 4;
	
	static BasePushEvent create(Context ctx, PushDataPacket packet) {
		BasePushEvent event = null;
		DialogDisplayer dialogDisp = null;
		NotificationDisplayer notifyDisp = null;
		// A display code that is not an integer string makes Integer.valueOf throw.
		final int type = Integer.valueOf(packet.getMPS().getDisplay());
		switch (type) {
		case DISPLAY_BY_DIALOG:
			dialogDisp = new DialogDisplayer(ctx);
			event = new DisplayByDialog(packet, dialogDisp);
			break;
		case DISPLAY_BY_NOTIFICATION:
			notifyDisp = new NotificationDisplayer(ctx);
			event = new DisplayByNotification(packet, notifyDisp);
			break;
		case DISPLAY_BY_USER:
			break;
		default:
			event = new DefaultPushEvent(ctx, packet);
			break;
		}
		return event;
	}
	
}
