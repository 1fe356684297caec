package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

class MyAnswersFragment$5 extends Predicate<MyAnswersModel> {

    final MyAnswersFragment fragment;
    final MyAnswersModel item;

    MyAnswersFragment$5(MyAnswersFragment fragment, MyAnswersModel item) {
	this.fragment = fragment;
	this.item = item;
    }

    public boolean match(MyAnswersModel candidate) {
	// Null candidates also match, besides case-insensitive id
	// matches.
	return candidate == null || (candidate.getAbsId() != null && candidate.getAbsId().equalsIgnoreCase(item.getAbsId()));
    }

}
