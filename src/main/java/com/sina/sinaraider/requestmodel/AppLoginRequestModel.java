/*
 * Holds the fields of a third-party login request. Only setters exist, so the values can be set
 * here but not read back.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 第三方平台账号登录请求参数：平台的用户id、access token和平台名（PlatformType）
 */
public class AppLoginRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String openid;// 平台用户id
	private String token;// 平台access token
	private String platform;// 平台名

	public AppLoginRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
