/*
 * db4o query predicate that selects GameDetailModel records whose gameId equals the id given at
 * construction.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.GameDetailModel;

class GameDetailIdPredicate extends Predicate<GameDetailModel> {
	private static final long serialVersionUID = 1L;
	final GameDetailDbManager outer;
	final String id;
	
	GameDetailIdPredicate(GameDetailDbManager outer,String id) {
		super();
		this.outer = outer;
		this.id = id;
	}
	
	@Override
	public boolean match(GameDetailModel model) {
		// A record with a null gameId is rejected before the comparison. The candidate record
		// itself is not null-checked, and id must be non-null.
		if (model.getGameId()!=null&&id.equals(model.getGameId())) {
			return true;
		} else {
			return false;
		}
	}
}
