/*
 * Carries no parameters of its own, so a request is defined only by the base and relative URL
 * given to the constructor.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 攻略数目请求参数
 */
public class MarkRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	public MarkRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}
}
