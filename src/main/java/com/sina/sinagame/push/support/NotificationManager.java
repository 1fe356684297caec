/*
 * Process-wide singleton that maps each item to a notification id, builds the notification from
 * the provider and the item, and posts or cancels it through the system notification service.
 * Every state change goes through a synchronized method. An item keeps its id until cancelled, so
 * repeated updates replace one notification instead of stacking new ones.
 */
package com.sina.sinagame.push.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.android.overlay.RunningEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the items of the registered providers as status bar notifications, one notification id
 * per item, and cancels them.
 */
public class NotificationManager {

	private static final String CHANNEL_ID = "push";

	private static NotificationManager instance;

	private final List<NotificationProvider<? extends NotificationItem>> providers = new ArrayList<NotificationProvider<? extends NotificationItem>>();

	/**
	 * Keyed by the items' equals and hashCode, so equal items share one notification.
	 */
	private final Map<NotificationItem, Integer> ids = new HashMap<NotificationItem, Integer>();

	/**
	 * Ids start at 1 and only grow; a cancelled id is not handed out again.
	 */
	private int nextId = 1;

	public static synchronized NotificationManager getInstance() {
		if (instance == null) {
			instance = new NotificationManager();
		}
		return instance;
	}

	private NotificationManager() {
	}

	public synchronized void registerNotificationProvider(NotificationProvider<? extends NotificationItem> provider) {
		if (!providers.contains(provider)) {
			providers.add(provider);
		}
	}

	/**
	 * Shows the item's notification, or updates it when it is shown already: the provider's icon,
	 * the item's title and text, and the provider's intent for the item on tap.
	 */
	public synchronized void updateNotification(NotificationProvider<? extends NotificationItem> provider, NotificationItem item) {
		Context context = RunningEnvironment.getInstance().getApplicationContext();
		Integer id = ids.get(item);
		if (id == null) {
			// Example: the first item gets 1, the second 2, and updating the first again reuses 1,
			// so the system replaces that notification.
			id = nextId++;
			ids.put(item, id);
		}
		Intent intent = provider.getIntent(item);
		// The id doubles as the request code, keeping each item's pending intent apart;
		// FLAG_UPDATE_CURRENT puts the new extras into one that already exists.
		PendingIntent contentIntent = intent == null ? null : PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Auto-cancel removes the notification on tap, but the item's id stays mapped, so a later
		// update reuses it.
		Notification notification = new NotificationCompat.Builder(context, channel(context))
				.setSmallIcon(provider.getIcon())
				.setContentTitle(item.getTitle())
				.setContentText(item.getText())
				.setTicker(item.getText())
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		system(context).notify(id, notification);
	}

	/**
	 * Removes the item's notification, if it has one.
	 */
	public synchronized void cancelNotification(NotificationItem item) {
		Integer id = ids.remove(item);
		if (id != null) {
			cancel(id);
		}
	}

	public synchronized void cancel(int id) {
		// The int is boxed and the first entry holding that id is dropped, so cancelling by id
		// also frees the item mapped to it.
		ids.values().remove(id);
		system(RunningEnvironment.getInstance().getApplicationContext()).cancel(id);
	}

	private static android.app.NotificationManager system(Context context) {
		return (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static String channel(Context context) {
		// The channel is created on the first call on API 26 and later; older versions ignore the
		// returned id.
		if (Build.VERSION.SDK_INT >= 26 && system(context).getNotificationChannel(CHANNEL_ID) == null) {
			system(context).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					RunningEnvironment.getInstance().getString("R.string.push_notification_channel"),
					android.app.NotificationManager.IMPORTANCE_DEFAULT));
		}
		return CHANNEL_ID;
	}
}
