/*
 * A request model whose one extra parameter is the action string, which stays null until setAction
 * is called. Both constructor strings go to the superclass.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 获取APP配置信息请求model
 * 
 */
public class ConfigRequestModel extends RequestModel {

	public ConfigRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	/**
	 * 对象序列化唯一标识符
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 固定值getconfig
	 * */
	private String action;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
