package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 请求获取RSA加密字符串Model
 * 
 */
public class RSAEncryptRequestModel extends RequestModel {

	/**
	 * 对象序列化版本标识常量
	 */
	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private String guid;
	/** 用户令牌 */
	private String gtoken;
	/** 截止时间 */
	private String deadline;

	/**
	 * @return {@link #gtoken}
	 */
	public String getGtoken() {
		return gtoken;
	}

	/**
	 * @param gtoken
	 *            the gtoken to set
	 */
	public void setGtoken(String gtoken) {
		this.gtoken = gtoken;
	}

	/**
	 * @return {@link #guid}
	 */
	public String getGuid() {
		return guid;
	}

	/**
	 * @param guid
	 *            the guid to set
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * @return {@link #deadline}
	 */
	public String getDeadline() {
		return deadline;
	}

	/**
	 * @param deadline
	 *            the deadline to set
	 */
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	/**
	 * Only the URL is fixed here; guid, gtoken and deadline stay null until set, so set them
	 * before sending.
	 */
	public RSAEncryptRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

}
