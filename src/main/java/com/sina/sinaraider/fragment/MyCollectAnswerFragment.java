package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.base.request.model.RequestModel;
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
		return new MyCollectAnswerFragment$6(this);
	}

	@Override
	Predicate<MyAnswersModel> getSamePredicate(MyAnswersModel item) {
		return null;
	}

	@Override
	void prepare(MyAnswersModel item) {
		item.setAccount(UserManager.getInstance().getCurrentGuid());
	}
}
