package com.sina.sinagame.push.support;

import android.content.Intent;

/**
 * Something shown as a status bar notification.
 */
public interface NotificationItem {

	/**
	 * @return what a tap on the notification starts
	 */
	Intent getIntent();

	/**
	 * @return the notification's title
	 */
	String getTitle();

	/**
	 * @return the notification's text
	 */
	String getText();
}
