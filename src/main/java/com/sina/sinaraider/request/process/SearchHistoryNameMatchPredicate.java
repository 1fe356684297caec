/*
 * db4o query predicate that selects SearchHistoryModel records whose record name equals a given
 * name.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.requestmodel.SearchHistoryModel;

class SearchHistoryNameMatchPredicate extends Predicate<SearchHistoryModel> {
	private static final long serialVersionUID = 1L;
	final SearchHistoryDbManager outer;
	final String name;
	
	SearchHistoryNameMatchPredicate(SearchHistoryDbManager outer,String name) {
		super();
		this.outer = outer;
		this.name = name;
	}

	@Override
	public boolean match(SearchHistoryModel model) {
		if (model == null) {
			return false;
		} else {
			// equals is called on the stored record name, so records need a non-null name. A null
			// name given at construction matches nothing.
			if (model.getRecordName().equals(name)) {
				return true;
			} else {
				return false;
			}
		}
	}

}
