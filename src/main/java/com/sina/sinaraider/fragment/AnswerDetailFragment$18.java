package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;

class AnswerDetailFragment$18 extends
	Predicate<AnswerDetailModel> {
    final AnswerDetailFragment fragment;

    AnswerDetailFragment$18(AnswerDetailFragment fragment) {
	this.fragment = fragment;
    }

    public boolean match(AnswerDetailModel candidate) {
	// Compares against the fragment's answerId as read at each call, ignoring case.
	return candidate != null && candidate.getAbsId() != null && candidate.getAbsId().equalsIgnoreCase(fragment.answerId);
    }
}
