/*
 * Adds lookup and removal by royal identify on top of BaseNotificationProvider's items; subclasses
 * must override getIntent, since this version throws.
 */
package com.sina.sinagame.push.providers;

import android.content.Intent;

import com.sina.sinagame.push.support.BaseNotificationProvider;
import com.sina.sinagame.push.support.NotificationItem;

import java.util.Iterator;

public class BaseRoyalNotificationProvider<T extends RoyalNotificationItem> extends BaseNotificationProvider<T> implements
		RoyalNotificationProvider<T> {

	public BaseRoyalNotificationProvider(int iconResId) {
		super(iconResId);
	}

	@Override
	public void clearRoyalNotifications(String royaltyId) {
		// Removes through the iterator while looping; a null id matches nothing, so nothing is
		// removed.
		Iterator<T> ite = items.iterator();
		while (ite.hasNext()) {
			T item = ite.next();
			if ((royaltyId != null) && royaltyId.equals(item.getRoyalIdentify())) {
				ite.remove();
			}
		}
	}

	public T get(String title) {
		T item = null;
		for (Iterator<T> iterator = items.iterator(); iterator.hasNext();) {
			item = iterator.next();
			// Case is ignored here, unlike the exact equals in clearRoyalNotifications; the first
			// match wins and null items are skipped.
			if ((item != null) && (item.getRoyalIdentify() != null) && item.getRoyalIdentify().equalsIgnoreCase(title)) {
				return item;
			}
		}
		return null;
	}

	public boolean remove(String title) {
		// With no match get returns null, and that null is passed on to the inherited remove.
		return remove(get(title));
	}

	@Override
	public Intent getIntent(NotificationItem item) {
		throw new UnsupportedOperationException();
	}
}
