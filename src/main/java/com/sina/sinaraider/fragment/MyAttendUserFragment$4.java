package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyAttendUserModel;

class MyAttendUserFragment$4 extends Predicate<MyAttendUserModel> {

    final MyAttendUserFragment fragment;

    MyAttendUserFragment$4(MyAttendUserFragment fragment) {
	this.fragment = fragment;
    }

    public boolean match(MyAttendUserModel candidate) {
	// Selects records whose guid equals the current account, ignoring case.
	return candidate != null
		&& candidate.getGuid() != null
		&& candidate.getGuid().equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount());
    }

}
