/*
 * Used by UserItemSaveTask to find an existing record; the guid of the task's item is read at each
 * match.
 */
package com.sina.sinaraider.sharesdk;

import com.db4o.query.Predicate;

/**
 * The stored record of the user being saved: same guid, ignoring case.
 */
class UserItemMatcher extends Predicate<UserItem> {

	private static final long serialVersionUID = 1L;

	final UserItemSaveTask task;

	UserItemMatcher(final UserItemSaveTask task) {
		super();

		this.task = task;
	}

	@Override
	public boolean match(final UserItem candidate) {
		// A null guid on either side never matches, since equalsIgnoreCase(null) is false.
		return candidate != null && candidate.getGuid() != null
				&& candidate.getGuid().equalsIgnoreCase(this.task.item.getGuid());
	}

}
