/*
 * Mutable, chainable holder of the settings for one request: payload, tag, async and keep-alive
 * flags, content type, encoding, URL, user agent, fetcher factory, timeout, method, cache flag and
 * a certificate resource id. createDefault builds one with a DefaultJsonFetcherFactory client, and
 * every other value matches the field defaults. Most setters return this so calls can chain, but
 * setEncoding returns void and ends a chain. setDebugLog writes the engine-wide flag instead of a
 * field of this config.
 */
package com.sina.engine.base.config;

import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.enums.HttpMethodEnum;
import com.sina.engine.base.request.client.DefaultJsonFetcherFactory;
import com.sina.engine.base.request.client.JsonFetcherFactory;

public class RequestConfig {
	private String data = "";
	private String tag = "";
	private boolean async = false;
	private boolean keepAlive = false;
	private String contentType = "";
	private String encoding = "";
	/**
	 * Stays null unless setUrl is called, because createDefault does not set it.
	 */
	private String url;
	private String userAgent = null;
	private JsonFetcherFactory client = null;
	/**
	 * Zero unless setTimeout is called, and no default is applied here.
	 */
	private int timeout;
	private HttpMethodEnum method = HttpMethodEnum.HTTP;
	private boolean cache = false;
	/** HTTPS 时信任的证书（raw 资源id） */
	private int certificateResId;
	public static RequestConfig createDefault() {
		RequestConfig config = new RequestConfig();
		config.setData("");
		config.setTag("");
		config.setAsync(false);
		config.setMethod(HttpMethodEnum.HTTP);
		// This is the only value that differs from a plain constructor, where client starts as
		// null.
		config.setClient(new DefaultJsonFetcherFactory());
		config.setCache(false);
		config.setContentType("");
		config.setEncoding(""); // 内容编码
		return config;
	}

	public RequestConfig setData(String data) {
		this.data = data;
		return this;
	}

	public String getData() {
		return data;
	}

	/**
	 * Sets the static SinaEngine.debugLog for the whole process, not this config; objects that
	 * copy that flag when created, such as Db4oDatabase and Logger2, keep the value it had at that
	 * moment.
	 */
	public RequestConfig setDebugLog(boolean debugLog) {
		SinaEngine.debugLog = debugLog;
		return this;
	}

	public RequestConfig setContentType(String contentType) {
		this.contentType = contentType;
		return this;
	}

	public String getContentType() {
		return contentType;
	}

	public String getEncoding() {
		return encoding;
	}

	/**
	 * Returns void, unlike the other setters, so it cannot be chained.
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public RequestConfig setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
		return this;
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}

	public RequestConfig setTag(String tag) {
		this.tag = tag;
		return this;
	}

	public String getTag() {
		return tag;
	}

	public RequestConfig setAsync(boolean async) {
		this.async = async;
		return this;
	}

	public boolean isAsync() {
		return async;
	}

	public String getUrl() {
		return url;
	}

	public RequestConfig setUrl(String url) {
		this.url = url;
		return this;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public RequestConfig setUserAgent(String userAgent) {
		this.userAgent = userAgent;
		return this;
	}

	public RequestConfig setClient(JsonFetcherFactory client) {
		this.client = client;
		return this;
	}

	public JsonFetcherFactory getClient() {
		// Lazily creates a DefaultJsonFetcherFactory when none was set or null was passed to
		// setClient, so callers never get null here.
		if (client == null) {
			client = new DefaultJsonFetcherFactory();
		}
		return client;
	}

	public int getTimeout() {
		return timeout;
	}

	public RequestConfig setTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public HttpMethodEnum getMethod() {
		return method;
	}

	public RequestConfig setMethod(HttpMethodEnum method) {
		this.method = method;
		// A null method is replaced by HTTP, so getMethod never returns null.
		if (method == null) {
			this.method = HttpMethodEnum.HTTP;
		}
		return this;
	}

	public RequestConfig setCache(boolean cache) {
		this.cache = cache;
		return this;
	}

	public boolean isCache() {
		return cache;
	}

	public RequestConfig setCertificateResId(int certificateResId) {
		this.certificateResId = certificateResId;
		return this;
	}

	public int getCertificateResId() {
		return certificateResId;
	}

	/**
	 * Returns the same value as getCertificateResId, which is zero when no certificate was set.
	 */
	public int getSslCertificate() {
		return certificateResId;
	}

}
