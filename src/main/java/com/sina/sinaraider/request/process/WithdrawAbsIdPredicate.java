/*
 * db4o query predicate that selects WithDrawRecordItemModel records whose absId equals the one
 * given at construction.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.WithDrawRecordItemModel;

class WithdrawAbsIdPredicate extends Predicate<WithDrawRecordItemModel> {
	private static final long serialVersionUID = 1L;
	final WithdrawRecordDBManager outer;
	final String absId;
	
	WithdrawAbsIdPredicate(WithdrawRecordDBManager outer,String absId) {
		super();
		this.outer = outer;
		this.absId = absId;
	}
	
	@Override
	public boolean match(WithDrawRecordItemModel model) {
		if (model==null) {
			return false;
		}
		// Starting the comparison from absId lets records with a null absId fail to match. The
		// absId passed in must be non-null.
		if (absId.equals(model.getAbsId())) {
			return true;
		} else {
			return false;
		}
	}
}
