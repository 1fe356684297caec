package com.sina.sinaraider.fragment;

import android.view.View;

import com.db4o.query.Predicate;
import com.sina.engine.base.request.model.RequestModel;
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
		return item.getAbsId();
	}

	@Override
	DBConstant getDatabase() {
		return DBConstant.MY_ATTEN_QUES_DB_NAME;
	}

	@Override
	Predicate<MyAttenQuestionsModel> getCachePredicate() {
		return new MyAttentionQuestionsFragment$7(this);
	}

	@Override
	Predicate<MyAttenQuestionsModel> getSamePredicate(MyAttenQuestionsModel item) {
		return new MyAttentionQuestionsFragment$5(this, item);
	}

	@Override
	void prepare(MyAttenQuestionsModel item) {
		item.setAccount(currentUser.getGuid());
	}

	@Override
	void bindItem(ItemHolder holder, MyAttenQuestionsModel item) {
		holder.avatar.setVisibility(View.GONE);
		holder.title.setText(item.getAbstitle());
		holder.subtitle.setText(getString(R.string.user_question_info, item.getBelongGName(), item.getAnswerCount()));
	}
}
