/*
 * db4o query predicate that matches GameDetailModel records whose gameId equals that of a
 * reference model given at construction.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.GameDetailModel;

class GameDetailMatchPredicate extends Predicate<GameDetailModel> {
	private static final long serialVersionUID = 1L;
	final GameDetailDbManager outer;
	final GameDetailModel model;
	
	GameDetailMatchPredicate(GameDetailDbManager outer,GameDetailModel model) {
		super();
		this.outer = outer;
		this.model = model;
	}

	@Override
	public boolean match(GameDetailModel candidate) {
		// equals is called on the reference model's gameId, so that id must be non-null. A
		// candidate with a null gameId just fails to match.
		if (model.getGameId().equals(candidate.getGameId())) {
			return true;
		} else {
			return false;
		}
	}

}
