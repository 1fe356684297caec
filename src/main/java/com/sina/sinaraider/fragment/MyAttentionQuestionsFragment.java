/*
 * Lists the questions a user follows, requested via the inherited createUserPageRequest with the
 * own and other-user paths and cached in a db4o database per account. prepare stamps each item
 * with currentUser's guid, and CachedQuestionsPredicate reads back only records carrying that
 * guid. SameQuestionPredicate locates a stored question by absId. Rows have no avatar: they show
 * the question title, plus a subtitle built from the game the question belongs to and its answer
 * count.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.db4o.query.Predicate;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.MyAttenQuestionsModel;
import com.sina.sinaraider.support.R;

/**
 * 我关注的问题（user/attention_questions），按账户存在 my_atten_questions.db4o
 */
public class MyAttentionQuestionsFragment extends UserListFragment<MyAttenQuestionsModel> {

	@Override
	RequestModel createRequestModel(int page, String maxId) {
		return createUserPageRequest(ApiConstants.attentionQuestionsPath, ApiConstants.otherAttentionQuestionsPath,
				page, maxId);
	}

	@Override
	Class<MyAttenQuestionsModel> getModelClass() {
		return MyAttenQuestionsModel.class;
	}

	@Override
	String getItemId(MyAttenQuestionsModel item) {
		// absId identifies each question. SameQuestionPredicate compares it ignoring case, so "Q1"
		// and "q1" count as the same record.
		return item.getAbsId();
	}

	@Override
	DBConstant getDatabase() {
		return DBConstant.MY_ATTEN_QUES_DB_NAME;
	}

	@Override
	Predicate<MyAttenQuestionsModel> getCachePredicate() {
		return new CachedQuestionsPredicate(this);
	}

	@Override
	Predicate<MyAttenQuestionsModel> getSamePredicate(MyAttenQuestionsModel item) {
		return new SameQuestionPredicate(this, item);
	}

	@Override
	void prepare(MyAttenQuestionsModel item) {
		// An item that skips this stamp keeps a null account, and CachedQuestionsPredicate never
		// selects it. currentUser must be non-null when this runs.
		item.setAccount(currentUser.getGuid());
	}

	@Override
	void bindItem(ItemHolder holder, MyAttenQuestionsModel item) {
		holder.avatar.setVisibility(View.GONE);
		holder.title.setText(item.getAbstitle());
		// user_question_info is formatted with the game name first and the answer count second.
		// For example, a question under game "G" with 5 answers passes ("G", 5).
		holder.subtitle.setText(getString(R.string.user_question_info, item.getBelongGName(), item.getAnswerCount()));
	}

	static class SameQuestionPredicate extends Predicate<MyAttenQuestionsModel> {

		final MyAttentionQuestionsFragment fragment;
		final MyAttenQuestionsModel item;

		SameQuestionPredicate(MyAttentionQuestionsFragment fragment, MyAttenQuestionsModel item) {
			this.fragment = fragment;
			this.item = item;
		}

		public boolean match(MyAttenQuestionsModel candidate) {
			// Null candidates also match, besides case-insensitive id
			// matches.
			return candidate == null || (candidate.getAbsId() != null && candidate.getAbsId().equalsIgnoreCase(item.getAbsId()));
		}

	}

	/**
	 * Selects one question within the current account. The record's account must equal
	 * AccountManager's current account and its absId must equal uid, both ignoring case. Records
	 * without an account are rejected before either check.
	 */
	static class OwnQuestionPredicate extends
			Predicate<MyAttenQuestionsModel> {
		final MyAttentionQuestionsFragment fragment;
		final String uid;

		OwnQuestionPredicate(MyAttentionQuestionsFragment fragment,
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

	/**
	 * Reads fragment.currentUser at each match, so currentUser must be set before a query with
	 * this predicate runs.
	 */
	static class CachedQuestionsPredicate extends
			Predicate<MyAttenQuestionsModel> {
		final MyAttentionQuestionsFragment fragment;

		CachedQuestionsPredicate(MyAttentionQuestionsFragment fragment) {
			this.fragment = fragment;
		}

		public boolean match(MyAttenQuestionsModel candidate) {
			// Selects records owned by the current user's guid, ignoring case.
			return candidate != null && candidate.getAccount() != null && candidate.getAccount().equalsIgnoreCase(fragment.currentUser.getGuid());
		}
	}
}
