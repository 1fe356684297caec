/*
 * db4o query predicate that rejects every AppConfigModel, so a query using it returns no records.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.AppConfigModel;

final class ConfigNeverMatchPredicate extends Predicate<AppConfigModel> {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean match(AppConfigModel candidate) {
		return false;
	}
}
