/*
 * A request model with no fields of its own; it only forwards its two constructor strings to the
 * superclass.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 监测服务器状态请求model
 * 
 */
public class CheckStatusRequestModel extends RequestModel {

	public CheckStatusRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}
	
	/**
	 * 对象序列化版本标识符
	 */
	private static final long serialVersionUID = 1L;

}
