package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 
 * 推荐应用接口参数类
 *
 */
public class RecommendAppRequestModel extends RequestModel{

	/**
	 * 序列化标识
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 绑定的静态参数（平台标识）
	 */
	private String mark;

	/****************** getter、setter方法 *******************/
	/**
	 * 获取绑定的静态参数
	 * 
	 * @return {@link #mark}
	 */
	public String getMark() {
		// mark is a static platform marker bound once, not a per-user value.
		return mark;
	}

	/**
	 * 设置绑定的静态参数
	 * 
	 * @param mark
	 *            the mark to set
	 */
	public void setMark(String mark) {
		this.mark = mark;
	}
	/****************** getter、setter方法 *******************/
	public RecommendAppRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}
}
