package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

class MyAnswersFragment$7 extends
	Predicate<MyAnswersModel> {
    final MyAnswersFragment fragment;

    MyAnswersFragment$7(MyAnswersFragment fragment) {
	this.fragment = fragment;
    }

    public boolean match(MyAnswersModel candidate) {
	// Selects records owned by the current user's guid, ignoring case.
	return candidate != null && candidate.getAccount() != null && candidate.getAccount().equalsIgnoreCase(fragment.currentUser.getGuid());
    }
}
