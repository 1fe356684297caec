/*
 * Posts a push as a status-bar notification. onSetup fetches the notification manager and picks
 * the ID, so it must run before showMessage. showMessage then builds and posts the notification
 * under that ID, replacing any earlier one with the same ID.
 */
package com.sina.push.spns.event;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sina.push.spns.response.PushDataPacket;

/**
 *@description:显示为系统通知消息展现层实现
 **/
public class NotificationDisplayer extends BaseDisplayer {
	
	private NotificationManager mNotificationManager;
	private Notification mNotification = null;
	private int mNotificationId = 0;
	
	public NotificationDisplayer(Context ctx) {
		super(ctx);
	}
	@Override
	protected void onSetup(PushDataPacket packet) {
		this.mNotificationManager = (NotificationManager) this.mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final int notificationId = packet.getAppID();
		// The "_type" extra is appended as text, so app ID 1001 with type "2" gives ID 10012. A
		// non-numeric type makes Integer.valueOf throw, and getExtra must not return null.
		String oemType = packet.getExtra().getString("_type");
		if (oemType == null || oemType.length() <= 0) {
			this.mNotificationId = Integer.valueOf(notificationId);
		} else {
			this.mNotificationId = Integer.valueOf(notificationId + oemType);
		}
	}

	@Override
	protected void onClear() {
		this.mNotificationManager = null;
		this.mNotification = null;
		this.mNotificationId = 0;
	}
	
	@Override
	protected void showMessage(Intent intent) {
		//生成状态通知
		this.mNotification = new Notification(this.mIconResId, 
				this.mContent, System.currentTimeMillis());
		//设置标记
		this.mNotification.defaults |= Notification.DEFAULT_SOUND;
		this.mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		// 使用LED闪烁
		this.mNotification.ledARGB = 0xff00ff00;
		this.mNotification.ledOffMS = 3000 ;  
		this.mNotification.ledOnMS = 2000 ;  
		this.mNotification.flags |= Notification.FLAG_SHOW_LIGHTS ;
		// Without an action an empty Intent is used. FLAG_ONE_SHOT lets the pending intent fire
		// only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this.mContext, 
					0, intent != null ? intent : new Intent(), PendingIntent.FLAG_ONE_SHOT);
		//设置最新事件信息
		this.mNotification.setLatestEventInfo(this.mContext, this.mTitle, this.mContent, pendingIntent);
		//发出通知
		this.mNotificationManager.notify(this.mNotificationId, this.mNotification);
	}

}
