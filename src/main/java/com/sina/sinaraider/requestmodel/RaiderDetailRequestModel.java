/*
 * Holds one parameter, the guide id, set through setAbsId. There is no getter, and the id stays
 * null if the setter is never called.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 攻略详情请求model
 */
public class RaiderDetailRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;
	/** 攻略ID */
	private String absId;

	public RaiderDetailRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public void setAbsId(String absId) {
		this.absId = absId;
	}
}
