/*
 * Lists a user's fans, requested through the inherited createUserPageRequest with the own and
 * other-user fan paths and cached in a db4o database. Rows show avatar, nickname and level, and a
 * tap opens the fan's page by guid. The cache predicate and the replaced predicate both accept any
 * record that has a guid, so neither filters by account or by the items just fetched.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.MyFansModel;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.ActivityLauncher;

/**
 * 粉丝列表：自己的（user/my_fans，存在 my_fans.db4o）或他人的（user/other_fans）；点击打开该用户的主页
 */
public class MyFansFragment extends UserListFragment<MyFansModel> {

	@Override
	RequestModel createRequestModel(int page, String maxId) {
		return createUserPageRequest(ApiConstants.myFansPath, ApiConstants.otherFansPath, page, maxId);
	}

	@Override
	Class<MyFansModel> getModelClass() {
		return MyFansModel.class;
	}

	@Override
	String getItemId(MyFansModel item) {
		// guid both identifies the fan row and is the value onItemClicked passes to openUserPage.
		return item.getGuid();
	}

	@Override
	DBConstant getDatabase() {
		return DBConstant.MY_FANS_DB_NAME;
	}

	@Override
	Predicate<MyFansModel> getCachePredicate() {
		return new CachedFansPredicate(this);
	}

	@Override
	Predicate<MyFansModel> getReplacedPredicate() {
		// The replaced selection here is the same as the cache selection: every record with a
		// guid.
		return new ReplacedFansPredicate(this);
	}

	@Override
	void bindItem(ItemHolder holder, MyFansModel item) {
		showImage(holder.avatar, item.getHeadImg());
		holder.title.setText(item.getNickName());
		holder.subtitle.setText(getString(R.string.user_level, item.getULevel()));
	}

	@Override
	void onItemClicked(MyFansModel item) {
		ActivityLauncher.openUserPage(item.getGuid(), getActivity());
	}

	static class CachedFansPredicate extends
			Predicate<MyFansModel> {

		final MyFansFragment fragment;

		CachedFansPredicate(MyFansFragment fragment) {
			this.fragment = fragment;
		}

		public boolean match(MyFansModel candidate) {
			// Selects every record with a non-null guid.
			return candidate != null && candidate.getGuid() != null;
		}

	}

	static class ReplacedFansPredicate extends
			Predicate<MyFansModel> {

		final MyFansFragment fragment;

		ReplacedFansPredicate(MyFansFragment fragment) {
			this.fragment = fragment;
		}

		public boolean match(MyFansModel candidate) {
			// Selects every record with a non-null guid.
			return candidate != null && candidate.getGuid() != null;
		}

	}
}
