/*
 * Db4o predicate that matches stored UserStatistics whose account equals, ignoring case, that of
 * the save task's statistics; null candidates never match.
 */
package com.sina.sinaraider.sharesdk;

import com.db4o.query.Predicate;

class UserStatisticsMatcher extends Predicate<UserStatistics> {

	final UserStatisticsSaveTask task;

	UserStatisticsMatcher(final UserStatisticsSaveTask task) {
		super();

		this.task = task;
	}

	@Override
	public boolean match(final UserStatistics candidate) {
		return (candidate != null && candidate.getAccount().equalsIgnoreCase(
				this.task.statistics.getAccount()));
	}

}
