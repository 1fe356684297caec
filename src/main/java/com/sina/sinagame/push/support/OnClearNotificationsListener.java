/*
 * One no-argument callback; what clearing means is left to each implementer.
 */
package com.sina.sinagame.push.support;

/**
 * A manager that drops its own records when the user clears the notifications.
 */
public interface OnClearNotificationsListener {
	void clearNotifications();
}
