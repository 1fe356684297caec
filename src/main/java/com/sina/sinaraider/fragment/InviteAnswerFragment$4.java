package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.InviteAnswerListModel;

class InviteAnswerFragment$4 extends Predicate<InviteAnswerListModel> {

    private static final long serialVersionUID = 1L;
    final InviteAnswerFragment fragment;

    InviteAnswerFragment$4(InviteAnswerFragment fragment) {
	this.fragment = fragment;
    }

    public boolean match(InviteAnswerListModel candidate) {
	// Selects every stored record.
	return true;
    }

}
