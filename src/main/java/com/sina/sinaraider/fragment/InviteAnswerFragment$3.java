package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.InviteAnswerListModel;

class InviteAnswerFragment$3 extends Predicate<InviteAnswerListModel> {

    final InviteAnswerFragment fragment;
    final String id;

    InviteAnswerFragment$3(InviteAnswerFragment fragment, String id) {
	this.fragment = fragment;
	this.id = id;
    }

    public boolean match(InviteAnswerListModel candidate) {
	// Null candidates match; a non-null candidate with a null guid makes equals throw.
	return candidate == null || candidate.getGuid().equals(id);
    }

}
