/*
 * Adds nothing to AnswerBaseModel. Its objectUpdate just passes the other instance to the parent's
 * version, so the update rules are the parent's.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 我的回答（也用于我收藏的回答），按账户存在数据库中
 */
public class MyAnswersModel extends AnswerBaseModel implements ObjectUpdater<MyAnswersModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public void objectUpdate(MyAnswersModel model) {
		super.objectUpdate(model);
	}
}
