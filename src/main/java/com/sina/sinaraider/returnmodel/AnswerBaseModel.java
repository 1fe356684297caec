/*
 * Abstract base for answer models; its update only passes the source to the superclass update.
 */
package com.sina.sinaraider.returnmodel;

/**
 *  回答对应的返回数据基类
 * 
 *
 */
public abstract class AnswerBaseModel extends RaiderModel {

	public void objectUpdate(AnswerBaseModel model) {
		super.objectUpdate(model);
	}
}
