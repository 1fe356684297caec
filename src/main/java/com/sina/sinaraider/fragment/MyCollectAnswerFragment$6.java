package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyAnswersModel;
import com.sina.sinaraider.sharesdk.UserManager;

class MyCollectAnswerFragment$6 extends
	Predicate<MyAnswersModel> {
    final MyCollectAnswerFragment fragment;

    MyCollectAnswerFragment$6(MyCollectAnswerFragment fragment) {
	this.fragment = fragment;
    }

    public boolean match(MyAnswersModel candidate) {
	// Selects records owned by the guid that UserManager reports, ignoring case.
	return candidate != null && candidate.getAccount() != null && candidate.getAccount().equalsIgnoreCase(UserManager.getInstance().getCurrentGuid());
    }
}
