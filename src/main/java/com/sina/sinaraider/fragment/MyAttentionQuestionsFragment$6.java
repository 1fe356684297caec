package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyAttenQuestionsModel;

class MyAttentionQuestionsFragment$6 extends
	Predicate<MyAttenQuestionsModel> {
    final MyAttentionQuestionsFragment fragment;
    final String uid;

    MyAttentionQuestionsFragment$6(MyAttentionQuestionsFragment fragment,
	    String uid) {
	this.fragment = fragment;
	this.uid = uid;
    }

    public boolean match(MyAttenQuestionsModel candidate) {
	if(candidate != null && candidate.getAccount() != null){
		String currentAccount = candidate.getAccount();
		String questionId = candidate.getAbsId();
		// Both the owner account and the id must match, ignoring case; a record with a null id
		// throws.
		return currentAccount.equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount()) && questionId.equalsIgnoreCase(uid);
	}else{
		return false;
	}
    }
}
