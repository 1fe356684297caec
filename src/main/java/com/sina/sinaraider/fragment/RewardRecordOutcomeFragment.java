/*
 * Lists the reward payments the current user made, built like the income list. A request model
 * carries UserManager's guid, token and deadline plus paging, a db4o cache is read with an
 * accept-all predicate, and rows show nickname, amount, comment and update time. Unlike the income
 * list, it hides the avatar, keys records by getAbsId and supplies a same-record predicate on that
 * id. A tap opens the page of the record's uid rather than a guid.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.db4o.query.Predicate;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.requestmodel.RewardRecordOutcomeListRequestModel;
import com.sina.sinaraider.returnmodel.RewardRecordOutcomeListModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.ActivityLauncher;

/**
 * 打赏支出记录（order/pay_list），存在 reward_record_outcome.db4o；点击打开被打赏者的主页
 */
public class RewardRecordOutcomeFragment extends UserListFragment<RewardRecordOutcomeListModel> {

	@Override
	RequestModel createRequestModel(int page, String maxId) {
		RewardRecordOutcomeListRequestModel model = new RewardRecordOutcomeListRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.payListPath);
		// Credentials are read from UserManager each time a request is built.
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		model.setPage(page);
		model.setCount(ApiConstants.pageSize);
		model.setMax_id(maxId);
		return model;
	}

	@Override
	Class<RewardRecordOutcomeListModel> getModelClass() {
		return RewardRecordOutcomeListModel.class;
	}

	@Override
	String getItemId(RewardRecordOutcomeListModel item) {
		// absId keys each payment row and is the value SameRecordPredicate compares.
		return item.getAbsId();
	}

	@Override
	DBConstant getDatabase() {
		return DBConstant.REWARD_RECORD_OUTCOME_DB_NAME;
	}

	@Override
	Predicate<RewardRecordOutcomeListModel> getCachePredicate() {
		return new AllOutcomePredicate(this);
	}

	@Override
	Predicate<RewardRecordOutcomeListModel> getSamePredicate(RewardRecordOutcomeListModel item) {
		// The id is read when the predicate is built, so item must be non-null then. A later
		// change to item does not alter what the predicate matches.
		return new SameRecordPredicate(this, item.getAbsId());
	}

	@Override
	void bindItem(ItemHolder holder, RewardRecordOutcomeListModel item) {
		// Payment rows carry no image, and GONE removes the avatar from the layout.
		holder.avatar.setVisibility(View.GONE);
		// reward_outcome_title takes the nickname and then the money. For example, nickname "N"
		// and money 5 fill its two arguments in that order.
		holder.title.setText(getString(R.string.reward_outcome_title, item.getNickName(), item.getMoney()));
		holder.subtitle.setText(getString(R.string.reward_record_info, item.getComment(), item.getUpdateTime()));
	}

	@Override
	void onItemClicked(RewardRecordOutcomeListModel item) {
		// Uses the record's uid rather than a guid. Records with a null uid ignore taps.
		if (item.getUid() != null) {
			ActivityLauncher.openUserPage(item.getUid(), getActivity());
		}
	}

	/**
	 * db4o predicate that selects outcome records whose absId equals the id given at construction.
	 */
	static class SameRecordPredicate extends Predicate<RewardRecordOutcomeListModel>
	{
		SameRecordPredicate(RewardRecordOutcomeFragment fragment1, String s)
		{
			fragment = fragment1;
			id = s;
		}

		final RewardRecordOutcomeFragment fragment;
		final String id;

		@Override
		public boolean match(RewardRecordOutcomeListModel rewardrecordoutcomelistmodel)
		{
			// A null candidate also matches. A non-null candidate needs a non-null absId, compared
			// with equals, so case matters, unlike the absId matches in the answer lists.
			return rewardrecordoutcomelistmodel == null || rewardrecordoutcomelistmodel.getAbsId().equals(id);
		}
	}

	/**
	 * db4o predicate that accepts every outcome record, so a query with it returns all stored entries.
	 */
	static class AllOutcomePredicate extends Predicate<RewardRecordOutcomeListModel>
	{

		private static final long serialVersionUID = 1L;
		final RewardRecordOutcomeFragment fragment;

		AllOutcomePredicate(RewardRecordOutcomeFragment fragment1)
		{
			fragment = fragment1;
		}

		@Override
		public boolean match(RewardRecordOutcomeListModel rewardrecordoutcomelistmodel)
		{
			// Every outcome record is selected, with no account check.
			return true;
		}
	}
}
