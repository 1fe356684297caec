/*
 * Lists reward income records and caches them in a db4o database. It builds its own request model
 * instead of using createUserPageRequest, so each page request carries UserManager's current guid,
 * token and deadline along with page, pageSize and maxId. The cache predicate accepts every stored
 * record, so reads are not filtered by account. Rows show the record's avatar, a title from
 * nickname and amount, and a subtitle from comment and update time. A tap opens the page of the
 * record's guid when it has one.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.requestmodel.RewardRecordIncomeListRequestModel;
import com.sina.sinaraider.returnmodel.RewardRecordIncomeListModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.ActivityLauncher;

/**
 * 打赏收入记录（order/income_list），存在 reward_record_income.db4o；点击打开打赏者的主页
 */
public class RewardRecordIncomeFragment extends UserListFragment<RewardRecordIncomeListModel> {

	@Override
	RequestModel createRequestModel(int page, String maxId) {
		RewardRecordIncomeListRequestModel model = new RewardRecordIncomeListRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.incomeListPath);
		// All three credentials come from UserManager when the request is built, so each request
		// carries whatever UserManager reports at that moment.
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		model.setPage(page);
		// count is fixed at pageSize, so every page asks for the same number of records.
		model.setCount(ApiConstants.pageSize);
		model.setMax_id(maxId);
		return model;
	}

	@Override
	Class<RewardRecordIncomeListModel> getModelClass() {
		return RewardRecordIncomeListModel.class;
	}

	@Override
	String getItemId(RewardRecordIncomeListModel item) {
		// getAbsid, with a lower-case i unlike the outcome model's getAbsId, keys each income row.
		return item.getAbsid();
	}

	@Override
	DBConstant getDatabase() {
		return DBConstant.REWARD_RECORD_INCOME_DB_NAME;
	}

	@Override
	Predicate<RewardRecordIncomeListModel> getCachePredicate() {
		return new AllIncomePredicate(this);
	}

	@Override
	void bindItem(ItemHolder holder, RewardRecordIncomeListModel item) {
		showImage(holder.avatar, item.getHeadImg());
		// reward_income_title is formatted with the nickname first and the money second.
		holder.title.setText(getString(R.string.reward_income_title, item.getNickName(), item.getMoney()));
		holder.subtitle.setText(getString(R.string.reward_record_info, item.getComment(), item.getUpdateTime()));
	}

	@Override
	void onItemClicked(RewardRecordIncomeListModel item) {
		// Records without a guid stay on screen but do nothing when tapped.
		if (item.getGuid() != null) {
			ActivityLauncher.openUserPage(item.getGuid(), getActivity());
		}
	}

	/**
	 * db4o predicate that selects income records whose guid equals the id given at construction.
	 */
	static class SameGuidPredicate extends Predicate<RewardRecordIncomeListModel>
	{
		final RewardRecordIncomeFragment fragment;
		final String id;


		SameGuidPredicate(RewardRecordIncomeFragment fragment1, String s)
		{
			fragment = fragment1;
			id = s;
		}

		@Override
		public boolean match(RewardRecordIncomeListModel rewardrecordincomelistmodel)
		{
			// A null candidate also matches, besides equal guids. A non-null candidate must have a
			// non-null guid, and the comparison is case-sensitive.
			return rewardrecordincomelistmodel == null || rewardrecordincomelistmodel.getGuid().equals(id);
		}
	}

	/**
	 * db4o predicate that accepts every income record, so a query with it returns all stored entries.
	 */
	static class AllIncomePredicate extends Predicate<RewardRecordIncomeListModel>
	{

		private static final long serialVersionUID = 1L;
		final RewardRecordIncomeFragment fragment;

		AllIncomePredicate(RewardRecordIncomeFragment fragment1)
		{
			fragment = fragment1;
		}

		@Override
		public boolean match(RewardRecordIncomeListModel rewardrecordincomelistmodel)
		{
			// Returns true without looking at the record, so every stored income record is
			// selected, whatever account it was fetched under.
			return true;
		}
	}
}
