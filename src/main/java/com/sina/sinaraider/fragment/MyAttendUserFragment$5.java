package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyAttendUserModel;

class MyAttendUserFragment$5 extends
	Predicate<MyAttendUserModel> {

    final MyAttendUserFragment fragment;

    MyAttendUserFragment$5(MyAttendUserFragment fragment) {
	this.fragment = fragment;
    }

    public boolean match(MyAttendUserModel candidate) {
	// Selects every record with a non-null guid.
	return candidate != null && candidate.getGuid() != null;
    }

}
