package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;

class AnswerDetailFragment$17 extends
	Predicate<AnswerDetailModel> {
    final AnswerDetailFragment fragment;
    final AnswerDetailModel item;

    AnswerDetailFragment$17(AnswerDetailFragment fragment, AnswerDetailModel item) {
	this.fragment = fragment;
	this.item = item;
    }

    public boolean match(AnswerDetailModel candidate) {
	// Matches records whose id equals item's id, ignoring case; candidates with a null id never
	// match.
	return candidate != null && candidate.getAbsId() != null && candidate.getAbsId().equalsIgnoreCase(item.getAbsId());
    }
}
