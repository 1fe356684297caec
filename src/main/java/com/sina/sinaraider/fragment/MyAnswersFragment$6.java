package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

class MyAnswersFragment$6 extends
	Predicate<MyAnswersModel> {
    final MyAnswersFragment fragment;
    final String uid;

    MyAnswersFragment$6(MyAnswersFragment fragment,
	    String uid) {
	this.fragment = fragment;
	this.uid = uid;
    }

    public boolean match(MyAnswersModel candidate) {
	if(candidate != null && candidate.getAccount() != null){
		String currentAccount = candidate.getAccount();
		String answerId = candidate.getAbsId();
		// Both the owner account and the id must match, ignoring case; a record with a null id
		// throws.
		return currentAccount.equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount()) && answerId.equalsIgnoreCase(uid);
	}else{
		return false;
	}
    }
}
