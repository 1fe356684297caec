/*
 * db4o query predicate that returns every non-null SearchHistoryModel, so a query using it lists
 * the whole search history.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.requestmodel.SearchHistoryModel;

class SearchHistoryAllPredicate extends Predicate<SearchHistoryModel> {
	private static final long serialVersionUID = 1L;
	final SearchHistoryDbManager outer;
	
	SearchHistoryAllPredicate(SearchHistoryDbManager outer) {
		super();
		this.outer = outer;
	}

	@Override
	public boolean match(SearchHistoryModel model) {
		if (model == null) {
			return false;
		} else {
			return true;
		}
	}
}
