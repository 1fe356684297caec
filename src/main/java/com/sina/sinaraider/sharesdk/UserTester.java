/*
 * A db4o query predicate that matches stored accounts whose user name equals the task item's user
 * name, ignoring case. Records with a null user name never match.
 */
package com.sina.sinaraider.sharesdk;

import com.db4o.query.Predicate;

/**
 * The stored records of the account being removed: same user name, ignoring case.
 */
class UserTester extends Predicate<AccountModel> {

	private static final long serialVersionUID = 1L;

	final AccountItemQueryTask task;

	UserTester(final AccountItemQueryTask task) {
		super();

		this.task = task;
	}

	@Override
	public boolean match(final AccountModel candidate) {
		return candidate != null && candidate.getUserName() != null
				&& candidate.getUserName().equalsIgnoreCase(this.task.item.getUserName());
	}

}
