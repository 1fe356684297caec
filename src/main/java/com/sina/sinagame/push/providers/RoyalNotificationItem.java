/*
 * Notification item that exposes five string fields; each provider copies them into its Intent and
 * matches items by the identify field.
 */
package com.sina.sinagame.push.providers;

import com.sina.sinagame.push.support.NotificationItem;

public interface RoyalNotificationItem extends NotificationItem {
	public String getRoyalIdentify();

	public String getRoyalTypeName();

	public String getRoyalNotifyId();

	public String getRoyalMarkedId();

	public String getRoyalMessages();
}
