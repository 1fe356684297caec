package com.sina.sinaraider.fragment;

import android.view.View;

import com.db4o.query.Predicate;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

/**
 * 我的回答（user/my_answer），按账户存在 my_answers.db4o
 */
public class MyAnswersFragment extends UserListFragment<MyAnswersModel> {

	@Override
	RequestModel createRequestModel(int page, String maxId) {
		return createUserPageRequest(ApiConstants.myAnswerPath, ApiConstants.otherAnswerPath, page, maxId);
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
		return DBConstant.MY_ANSWER_DB_NAME;
	}

	@Override
	Predicate<MyAnswersModel> getCachePredicate() {
		return new MyAnswersFragment$7(this);
	}

	@Override
	Predicate<MyAnswersModel> getSamePredicate(MyAnswersModel item) {
		return new MyAnswersFragment$5(this, item);
	}

	@Override
	void prepare(MyAnswersModel item) {
		item.setAccount(currentUser.getGuid());
	}

	@Override
	void bindItem(ItemHolder holder, MyAnswersModel item) {
		holder.avatar.setVisibility(View.GONE);
		holder.title.setText(item.getAbstitle());
		holder.subtitle.setVisibility(View.GONE);
	}
}
