/*
 * A request model whose one extra parameter is an action string, null until setAction is called.
 * Both constructor strings go unchanged to the superclass.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 无额外参数的请求model
 * */
public class NoParameRequestModel extends RequestModel {

	public NoParameRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	/**
	 * 对象序列化版本标识符
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 请求操作
	 */
	private String action;

	public void setAction(String action) {
		this.action = action;
	}
	
	public String getAction() {
		return action;
	}
}
