/*
 * Provider contract that adds clearing all held items whose identify equals a given id.
 */
package com.sina.sinagame.push.providers;

import com.sina.sinagame.push.support.NotificationProvider;

public interface RoyalNotificationProvider<T extends RoyalNotificationItem> extends NotificationProvider<T> {
	public void clearRoyalNotifications(String royaltyId);
}
