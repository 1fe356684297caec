/*
 * Two protocol choices; RequestBuilder reads the active one from the engine configuration.
 */
package com.sina.engine.base.enums;

/**
 * 请求协议：HTTPS 时使用应用证书建立连接
 */
public enum HttpMethodEnum {
	HTTP, HTTPS
}
