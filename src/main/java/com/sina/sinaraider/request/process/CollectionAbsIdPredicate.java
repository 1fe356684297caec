/*
 * db4o query predicate that selects collection items whose absId equals the one given at
 * construction, for use by RaiderCollectionDBManager.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaiderCollectionItemModel;

class CollectionAbsIdPredicate extends Predicate<RaiderCollectionItemModel> {
	private static final long serialVersionUID = 1L;
	final RaiderCollectionDBManager outer;
	final String absId;
	
	CollectionAbsIdPredicate(RaiderCollectionDBManager outer,String absId) {
		super();
		this.outer = outer;
		this.absId = absId;
	}
	
	@Override
	public boolean match(RaiderCollectionItemModel model) {
		if (model==null) {
			return false;
		}
		// The comparison starts from absId, so an item with a null absId simply fails to match.
		// The absId passed in must itself be non-null.
		if (absId.equals(model.getAbsId())) {
			return true;
		} else {
			return false;
		}
	}
}
