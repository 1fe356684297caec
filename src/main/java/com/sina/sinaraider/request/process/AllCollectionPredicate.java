/*
 * db4o query predicate that accepts every RaiderCollectionItemModel, so a query using it returns
 * the whole collection store. The manager reference it holds is never read in match.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaiderCollectionItemModel;

class AllCollectionPredicate extends Predicate<RaiderCollectionItemModel> {
	private static final long serialVersionUID = 1L;
	final RaiderCollectionDBManager outer;
	
	AllCollectionPredicate(RaiderCollectionDBManager outer) {
		super();
		this.outer = outer;
	}

	@Override
	public boolean match(RaiderCollectionItemModel model) {
		return true;
	}
}
