/*
 * Lists the users someone follows, requested through the inherited createUserPageRequest with the
 * own and other-user attention paths and cached in a db4o database. Rows show the followed user's
 * avatar, nickname and level, and a tap opens that user's page by guid. The cache predicate keeps
 * every record that has a guid, so reads are not filtered by account the way the answer and
 * question lists are.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.MyAttendUserModel;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.ActivityLauncher;

/**
 * 关注的人：自己的（user/my_attention_user，存在 my_attend_user.db4o）或他人的（user/other_attention_user）；
 * 点击打开该用户的主页
 */
public class MyAttendUserFragment extends UserListFragment<MyAttendUserModel> {

	@Override
	RequestModel createRequestModel(int page, String maxId) {
		return createUserPageRequest(ApiConstants.myAttentionUserPath, ApiConstants.otherAttentionUserPath, page,
				maxId);
	}

	@Override
	Class<MyAttendUserModel> getModelClass() {
		return MyAttendUserModel.class;
	}

	@Override
	String getItemId(MyAttendUserModel item) {
		// guid identifies each followed user and is also the value onItemClicked passes to
		// openUserPage.
		return item.getGuid();
	}

	@Override
	DBConstant getDatabase() {
		return DBConstant.MY_ATTEND_USER_DB_NAME;
	}

	@Override
	Predicate<MyAttendUserModel> getCachePredicate() {
		return new CachedUsersPredicate(this);
	}

	@Override
	void bindItem(ItemHolder holder, MyAttendUserModel item) {
		showImage(holder.avatar, item.getHeadImg());
		holder.title.setText(item.getNickName());
		// getString formats ULevel into the user_level resource as its only argument.
		holder.subtitle.setText(getString(R.string.user_level, item.getULevel()));
	}

	@Override
	void onItemClicked(MyAttendUserModel item) {
		ActivityLauncher.openUserPage(item.getGuid(), getActivity());
	}

	/**
	 * Unlike the cache predicate, this one compares with AccountManager's current account at match
	 * time. A null current account selects nothing, since equalsIgnoreCase(null) is false.
	 */
	static class CurrentAccountUserPredicate extends Predicate<MyAttendUserModel> {

		final MyAttendUserFragment fragment;

		CurrentAccountUserPredicate(MyAttendUserFragment fragment) {
			this.fragment = fragment;
		}

		public boolean match(MyAttendUserModel candidate) {
			// Selects records whose guid equals the current account, ignoring case.
			return candidate != null
					&& candidate.getGuid() != null
					&& candidate.getGuid().equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount());
		}

	}

	static class CachedUsersPredicate extends
			Predicate<MyAttendUserModel> {

		final MyAttendUserFragment fragment;

		CachedUsersPredicate(MyAttendUserFragment fragment) {
			this.fragment = fragment;
		}

		public boolean match(MyAttendUserModel candidate) {
			// Selects every record with a non-null guid.
			return candidate != null && candidate.getGuid() != null;
		}

	}
}
