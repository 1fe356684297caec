/*
 * Lists a user's collected answers. It reuses MyAnswersFragment's model and title-only rows, with
 * its own request paths, database and ownership rule. Ownership comes from UserManager's current
 * guid instead of the fragment's currentUser: prepare stamps each item with it, and
 * CachedAnswersPredicate selects the records that carry it. The nested predicate classes hide the
 * parent's classes of the same name, so this fragment's overrides build the collect versions.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.MyAnswersModel;
import com.sina.sinaraider.sharesdk.UserManager;

/**
 * 我收藏的回答（user/collect_answers），按账户存在 my_collect_answer.db4o；行与我的回答相同
 */
public class MyCollectAnswerFragment extends MyAnswersFragment {

	@Override
	RequestModel createRequestModel(int page, String maxId) {
		return createUserPageRequest(ApiConstants.userCollectAnswersPath, ApiConstants.otherCollectAnswersPath, page,
				maxId);
	}

	@Override
	DBConstant getDatabase() {
		return DBConstant.MY_COLLECT_ANSWER_DB_NAME;
	}

	@Override
	Predicate<MyAnswersModel> getCachePredicate() {
		// Resolves to this class's nested CachedAnswersPredicate, which compares with
		// UserManager's guid. The parent's version compares with currentUser instead.
		return new CachedAnswersPredicate(this);
	}

	@Override
	Predicate<MyAnswersModel> getSamePredicate(MyAnswersModel item) {
		// Supplies no predicate for finding an existing record, unlike the parent's absId match.
		return null;
	}

	@Override
	void prepare(MyAnswersModel item) {
		// Uses the same UserManager guid that this class's CachedAnswersPredicate reads, so
		// stamped records are the ones read back. A stamp taken from currentUser would miss
		// whenever the two guids differ.
		item.setAccount(UserManager.getInstance().getCurrentGuid());
	}

	/**
	 * Same test as MyAnswersFragment's OwnAnswerPredicate, typed to this fragment: account against
	 * AccountManager's current account and absId against uid, both ignoring case.
	 */
	static class OwnAnswerPredicate extends
			Predicate<MyAnswersModel> {
		final MyCollectAnswerFragment fragment;
		final String uid;

		OwnAnswerPredicate(MyCollectAnswerFragment fragment,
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

	static class CachedAnswersPredicate extends
			Predicate<MyAnswersModel> {
		final MyCollectAnswerFragment fragment;

		CachedAnswersPredicate(MyCollectAnswerFragment fragment) {
			this.fragment = fragment;
		}

		public boolean match(MyAnswersModel candidate) {
			// Selects records owned by the guid that UserManager reports, ignoring case.
			return candidate != null && candidate.getAccount() != null && candidate.getAccount().equalsIgnoreCase(UserManager.getInstance().getCurrentGuid());
		}
	}
}
