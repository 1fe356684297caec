package com.sina.sinaraider.fragment;

import android.view.View;

import com.db4o.query.Predicate;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.MyAnswersModel;
import com.sina.sinaraider.sharesdk.UserManager;

/**
 * 我收藏的回答（user/collect_answers），按账户存在 my_collect_answer.db4o
 */
public class MyCollectAnswerFragment extends UserListFragment<MyAnswersModel> {

	@Override
	RequestModel createRequestModel(int page, String maxId) {
		return createUserPageRequest(ApiConstants.userCollectAnswersPath, ApiConstants.otherCollectAnswersPath, page,
				maxId);
	}

	@Override
	Class<MyAnswersModel> getModelClass() {
		return MyAnswersModel.class;
	}

	@Override
	String getItemId(MyAnswersModel item) {
		return item.getAbsId();
	}

	@Override
	DBConstant getDatabase() {
		return DBConstant.MY_COLLECT_ANSWER_DB_NAME;
	}

	@Override
	Predicate<MyAnswersModel> getCachePredicate() {
		return new MyCollectAnswerFragment$6(this);
	}

	@Override
	void prepare(MyAnswersModel item) {
		item.setAccount(UserManager.getInstance().getCurrentGuid());
	}

	@Override
	void bindItem(ItemHolder holder, MyAnswersModel item) {
		holder.avatar.setVisibility(View.GONE);
		holder.title.setText(item.getAbstitle());
		holder.subtitle.setVisibility(View.GONE);
	}
}
