/*
 * Reuses MarkActionRequestModel unchanged; the subclass type is its only difference from the
 * parent.
 */
package com.sina.sinaraider.requestmodel;

/**
 * 关注问题请求参数：mark 问题id，action 0取消关注 1关注
 */
public class QuestionAttentionRequestModel extends MarkActionRequestModel {

	private static final long serialVersionUID = 1L;

	public QuestionAttentionRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}
}
