package com.sina.sinagame.push.support;

import android.content.Intent;

/**
 * Notifications of one kind: their icon and what a tap opens.
 */
public interface NotificationProvider<T extends NotificationItem> {

	/**
	 * @return the intent a tap on the item's notification starts, or null for none
	 */
	Intent getIntent(NotificationItem item);

	/**
	 * @return the small icon of the notifications
	 */
	int getIcon();
}
