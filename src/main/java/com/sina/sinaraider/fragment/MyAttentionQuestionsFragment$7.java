package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyAttenQuestionsModel;

class MyAttentionQuestionsFragment$7 extends
	Predicate<MyAttenQuestionsModel> {
    final MyAttentionQuestionsFragment fragment;

    MyAttentionQuestionsFragment$7(MyAttentionQuestionsFragment fragment) {
	this.fragment = fragment;
    }

    public boolean match(MyAttenQuestionsModel candidate) {
	// Selects records owned by the current user's guid, ignoring case.
	return candidate != null && candidate.getAccount() != null && candidate.getAccount().equalsIgnoreCase(fragment.currentUser.getGuid());
    }
}
