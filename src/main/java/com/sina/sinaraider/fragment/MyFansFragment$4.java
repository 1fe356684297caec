package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyFansModel;

class MyFansFragment$4 extends
	Predicate<MyFansModel> {

    final MyFansFragment fragment;

    MyFansFragment$4(MyFansFragment fragment) {
	this.fragment = fragment;
    }

    public boolean match(MyFansModel candidate) {
	// Selects every record with a non-null guid.
	return candidate != null && candidate.getGuid() != null;
    }

}
