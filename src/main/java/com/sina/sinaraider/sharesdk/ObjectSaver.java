/*
 * A db4o query predicate for AccountModelSaveTask; it reads the task's model at each match, so the
 * name compared is the one held at query time.
 */
package com.sina.sinaraider.sharesdk;

import com.db4o.query.Predicate;

/**
 * The stored record of the account being saved: same user name, ignoring case.
 */
class ObjectSaver extends Predicate<AccountModel> {

	private static final long serialVersionUID = 1L;

	final AccountModelSaveTask task;

	ObjectSaver(final AccountModelSaveTask task) {
		super();

		this.task = task;
	}

	@Override
	public boolean match(final AccountModel candidate) {
		// A null stored name never matches, and a null name on the task's model matches nothing
		// either, since equalsIgnoreCase(null) is false.
		return candidate != null && candidate.getUserName() != null
				&& candidate.getUserName().equalsIgnoreCase(this.task.model.getUserName());
	}

}
