/*
 * Lists a user's answers with the shared user-list paging and a per-account db4o cache. prepare
 * stamps each item with currentUser's guid, and CachedAnswersPredicate reads back only records
 * carrying that guid, ignoring case. getSamePredicate locates a stored answer by absId, ignoring
 * case. Rows show only the answer title.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.db4o.query.Predicate;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

/**
 * 我的回答（user/my_answer），按账户存在 my_answers.db4o
 */
public class MyAnswersFragment extends UserListFragment<MyAnswersModel> {

	@Override
	RequestModel createRequestModel(int page, String maxId) {
		// Hands both the own and other-user answer paths to the inherited createUserPageRequest,
		// together with page and maxId.
		return createUserPageRequest(ApiConstants.myAnswerPath, ApiConstants.otherAnswerPath, page, maxId);
	}

	@Override
	Class<MyAnswersModel> getModelClass() {
		return MyAnswersModel.class;
	}

	@Override
	String getItemId(MyAnswersModel item) {
		// absId identifies each answer row and is the value SameAnswerPredicate compares.
		return item.getAbsId();
	}

	@Override
	DBConstant getDatabase() {
		return DBConstant.MY_ANSWER_DB_NAME;
	}

	@Override
	Predicate<MyAnswersModel> getCachePredicate() {
		return new CachedAnswersPredicate(this);
	}

	@Override
	Predicate<MyAnswersModel> getSamePredicate(MyAnswersModel item) {
		return new SameAnswerPredicate(this, item);
	}

	@Override
	void prepare(MyAnswersModel item) {
		// Without this stamp the account stays null, and CachedAnswersPredicate never selects such
		// a record. currentUser must be non-null here.
		item.setAccount(currentUser.getGuid());
	}

	@Override
	void bindItem(ItemHolder holder, MyAnswersModel item) {
		// Rows are title-only. Avatar and subtitle are set to GONE so they take no space.
		holder.avatar.setVisibility(View.GONE);
		holder.title.setText(item.getAbstitle());
		holder.subtitle.setVisibility(View.GONE);
	}

	static class SameAnswerPredicate extends Predicate<MyAnswersModel> {

		final MyAnswersFragment fragment;
		final MyAnswersModel item;

		SameAnswerPredicate(MyAnswersFragment fragment, MyAnswersModel item) {
			this.fragment = fragment;
			this.item = item;
		}

		public boolean match(MyAnswersModel candidate) {
			// Null candidates also match, besides case-insensitive id
			// matches.
			return candidate == null || (candidate.getAbsId() != null && candidate.getAbsId().equalsIgnoreCase(item.getAbsId()));
		}

	}

	/**
	 * Matches a record stored under the account AccountManager reports and whose absId equals uid,
	 * both ignoring case. For example, account "A1" with absId "X9" matches current account "a1"
	 * and uid "x9".
	 */
	static class OwnAnswerPredicate extends
			Predicate<MyAnswersModel> {
		final MyAnswersFragment fragment;
		final String uid;

		OwnAnswerPredicate(MyAnswersFragment fragment,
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
		final MyAnswersFragment fragment;

		CachedAnswersPredicate(MyAnswersFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * fragment.currentUser is read at each match, so a query after the user changes selects
		 * the new user's records.
		 */
		public boolean match(MyAnswersModel candidate) {
			// Selects records owned by the current user's guid, ignoring case.
			return candidate != null && candidate.getAccount() != null && candidate.getAccount().equalsIgnoreCase(fragment.currentUser.getGuid());
		}
	}
}
