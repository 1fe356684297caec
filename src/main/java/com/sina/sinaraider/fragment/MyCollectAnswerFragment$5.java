package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

class MyCollectAnswerFragment$5 extends
	Predicate<MyAnswersModel> {
    final MyCollectAnswerFragment fragment;
    final String uid;

    MyCollectAnswerFragment$5(MyCollectAnswerFragment fragment,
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
