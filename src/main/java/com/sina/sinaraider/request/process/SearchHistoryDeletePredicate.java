/*
 * db4o query predicate that selects SearchHistoryModel records with the same record name as a
 * given model, for deletion by SearchHistoryDbManager.
 */
package com.sina.sinaraider.request.process;

import android.util.Log;

import com.db4o.query.Predicate;
import com.sina.sinaraider.requestmodel.SearchHistoryModel;

class SearchHistoryDeletePredicate extends Predicate<SearchHistoryModel> {
	private static final long serialVersionUID = 1L;
	final SearchHistoryDbManager outer;
	final SearchHistoryModel model;
	
	SearchHistoryDeletePredicate(SearchHistoryDbManager outer,SearchHistoryModel model) {
		super();
		this.outer = outer;
		this.model = model;
	}

	@Override
	public boolean match(SearchHistoryModel candidate) {
		// The reference model must be non-null, and a candidate's record name must be non-null,
		// because equals is called on it.
		if (candidate != null && candidate.getRecordName().equals(model.getRecordName())) {
			// Each matching record is logged at error level, one entry per selected name.
			Log.e("Alvor", "delete "+candidate.getRecordName());
			return true;
		} else {
			return false;
		}
	}

}
