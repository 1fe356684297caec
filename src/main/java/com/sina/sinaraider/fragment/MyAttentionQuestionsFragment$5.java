package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyAttenQuestionsModel;

class MyAttentionQuestionsFragment$5 extends Predicate<MyAttenQuestionsModel> {

    final MyAttentionQuestionsFragment fragment;
    final MyAttenQuestionsModel item;

    MyAttentionQuestionsFragment$5(MyAttentionQuestionsFragment fragment, MyAttenQuestionsModel item) {
	this.fragment = fragment;
	this.item = item;
    }

    public boolean match(MyAttenQuestionsModel candidate) {
	// Null candidates also match, besides case-insensitive id
	// matches.
	return candidate == null || (candidate.getAbsId() != null && candidate.getAbsId().equalsIgnoreCase(item.getAbsId()));
    }

}
