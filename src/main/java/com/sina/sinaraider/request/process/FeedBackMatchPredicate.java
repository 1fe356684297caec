/*
 * db4o query predicate that finds the FeedBackModel entry with both a given reply string and a
 * given timestamp.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.FeedBackModel;

class FeedBackMatchPredicate extends Predicate<FeedBackModel> {
	private static final long serialVersionUID = 1L;
	final String id;
	final long time;
	
	FeedBackMatchPredicate(String id,long time) {
		super();
		this.id = id;
		this.time = time;
	}
	
	@Override
	public boolean match(FeedBackModel model) {
		// The id comparison is null-safe: a null id matches only entries whose reply string is
		// also null. The time must be exactly equal.
		if (model != null && (id == null ? model.getReplyStr() == null : id.equals(model.getReplyStr())) && model.getTime() == time) {
			return true;
		} else {
			return false;
		}
	}

}
