/*
 * db4o query predicate that accepts every WithDrawRecordItemModel, so a query using it returns all
 * stored withdraw records, including null entries.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.WithDrawRecordItemModel;

class WithdrawAllPredicate extends Predicate<WithDrawRecordItemModel> {
	private static final long serialVersionUID = 1L;
	final WithdrawRecordDBManager outer;
	
	WithdrawAllPredicate(WithdrawRecordDBManager outer) {
		super();
		this.outer = outer;
	}
	
	@Override
	public boolean match(WithDrawRecordItemModel model) {
		return true;
	}
	
}
