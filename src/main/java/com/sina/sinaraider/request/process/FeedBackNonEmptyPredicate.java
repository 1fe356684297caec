/*
 * db4o query predicate that keeps FeedBackModel records whose reply string is neither null nor
 * empty. TextUtils.isEmpty treats both cases as empty.
 */
package com.sina.sinaraider.request.process;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.FeedBackModel;

class FeedBackNonEmptyPredicate extends Predicate<FeedBackModel> {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean match(FeedBackModel model) {
		if (model!=null && !TextUtils.isEmpty(model.getReplyStr())) {
			return true;
		} else {
			return false;
		}
	}

}
