/*
 * Keeps items in a list and, when one is added or removed, asks the shared NotificationManager to
 * show or cancel its notification.
 */
package com.sina.sinagame.push.support;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Keeps its items and has the NotificationManager show a notification for each item added and
 * remove it with the item.
 */
public class BaseNotificationProvider<T extends NotificationItem> implements NotificationProvider<T> {

	protected final Collection<T> items = new ArrayList<T>();

	private final int iconResId;

	public BaseNotificationProvider(int iconResId) {
		this.iconResId = iconResId;
	}

	/**
	 * @param notify
	 *            false keeps the item without showing it; null or true shows it
	 */
	public void add(T item, Boolean notify) {
		// The list allows duplicates; adding an item twice keeps two entries, but
		// NotificationManager gives equal items one id, so only one notification shows.
		items.add(item);
		if (notify == null || notify) {
			NotificationManager.getInstance().updateNotification(this, item);
		}
	}

	/**
	 * @return true if the item was kept here; its notification is removed with it
	 */
	public boolean remove(T item) {
		// Removes the first equal entry only; with a duplicate, one copy stays here although its
		// notification is gone.
		boolean removed = items.remove(item);
		if (removed) {
			NotificationManager.getInstance().cancelNotification(item);
		}
		return removed;
	}

	@Override
	public Intent getIntent(NotificationItem item) {
		return item.getIntent();
	}

	@Override
	public int getIcon() {
		return iconResId;
	}
}
