/*
 * Adds nothing to QuestionBaseModel. Its objectUpdate just passes the other instance to the
 * parent's version, so the update rules are the parent's.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 我关注的问题，按账户存在数据库中
 */
public class MyAttenQuestionsModel extends QuestionBaseModel implements ObjectUpdater<MyAttenQuestionsModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public void objectUpdate(MyAttenQuestionsModel model) {
		super.objectUpdate(model);
	}
}
