/*
 * Holds the options of one request as mutable fields behind fluent setters, and the getters expose
 * them again. By default a request is a GET run asynchronously, parsed as a single object, with
 * memory and database caching on. Many options have several setter names that all write the same
 * field, so a later call under any name overwrites an earlier one. The protocol is the one option
 * not stored here: it is read from the engine configuration each time it is asked for.
 */
package com.sina.engine.base.request.builder;

import com.sina.engine.base.config.RequestConfig;
import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.enums.HttpMethodEnum;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.client.JsonFetcher;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 请求配置，每个设置方法都返回自身。同一选项的几个名字设置同一个字段。
 */
@SuppressWarnings("deprecation")
public class RequestBuilder {
	private HttpTypeEnum httpType = HttpTypeEnum.get;
	private boolean async = true;
	private ReturnDataClassTypeEnum returnDataClassType = ReturnDataClassTypeEnum.object;
	/**
	 * Class the returned data is turned into; null until set.
	 */
	private Class<?> returnModelClass;
	/** 读内存缓存 */
	private boolean readCache = true;
	/** 写内存缓存 */
	private boolean writeCache = true;
	/** 读写数据库缓存 */
	private boolean dbCache = true;
	private boolean refreshCache;
	private boolean showLoading;
	private boolean showErrorToast;
	private boolean pageable;
	private int pageSize;
	/** 秒 */
	private int timeout;
	private boolean retry;
	private boolean needLogin;
	private boolean parseResult = true;
	private boolean gzip;
	private boolean encrypt;
	/** 缓存生命时间，秒；小于等于0表示不过期 */
	private long cacheLifeTime;
	private boolean timedOut;
	private JsonFetcher jsonFetcher;
	/** 上传的文件：参数名 - 本地路径 */
	private List<BasicNameValuePair> uploadParams = new ArrayList<BasicNameValuePair>();
	/** 提交的文本参数 */
	private List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();

	public RequestBuilder setHttpType(HttpTypeEnum httpType) {
		this.httpType = httpType;
		return this;
	}

	public HttpTypeEnum getHttpType() {
		return httpType;
	}

	/**
	 * false：在调用线程上执行
	 */
	public RequestBuilder setAsync(boolean async) {
		this.async = async;
		return this;
	}

	public boolean isAsync() {
		return async;
	}

	public RequestBuilder setReturnDataClassType(ReturnDataClassTypeEnum returnDataClassType) {
		this.returnDataClassType = returnDataClassType;
		return this;
	}

	/**
	 * Same field as setReturnDataClassType.
	 */
	public RequestBuilder setReturnDataType(ReturnDataClassTypeEnum returnDataClassType) {
		return setReturnDataClassType(returnDataClassType);
	}

	public ReturnDataClassTypeEnum getReturnDataClassType() {
		return returnDataClassType;
	}

	public RequestBuilder setReturnModelClass(Class<?> returnModelClass) {
		this.returnModelClass = returnModelClass;
		return this;
	}

	/**
	 * Same field as setReturnModelClass.
	 */
	public RequestBuilder setReturnClass(Class<?> returnModelClass) {
		return setReturnModelClass(returnModelClass);
	}

	public Class<?> getReturnModelClass() {
		return returnModelClass;
	}

	public RequestBuilder setReadCache(boolean readCache) {
		this.readCache = readCache;
		return this;
	}

	/**
	 * setUseCache, setCacheReadEnabled, setCacheEnabled, setNeedCache, setCacheInMemory and
	 * setLoadCache all change only readCache, so turning caching off through any of them still
	 * leaves writeCache and dbCache on.
	 */
	public RequestBuilder setUseCache(boolean readCache) {
		return setReadCache(readCache);
	}

	public RequestBuilder setCacheReadEnabled(boolean readCache) {
		return setReadCache(readCache);
	}

	public RequestBuilder setCacheEnabled(boolean readCache) {
		return setReadCache(readCache);
	}

	public RequestBuilder setNeedCache(boolean readCache) {
		return setReadCache(readCache);
	}

	public RequestBuilder setCacheInMemory(boolean readCache) {
		return setReadCache(readCache);
	}

	public RequestBuilder setLoadCache(boolean readCache) {
		return setReadCache(readCache);
	}

	public boolean isReadCache() {
		return readCache;
	}

	public RequestBuilder setWriteCache(boolean writeCache) {
		this.writeCache = writeCache;
		return this;
	}

	/**
	 * setSaveCache and setCacheWriteEnabled change only writeCache.
	 */
	public RequestBuilder setSaveCache(boolean writeCache) {
		return setWriteCache(writeCache);
	}

	public RequestBuilder setCacheWriteEnabled(boolean writeCache) {
		return setWriteCache(writeCache);
	}

	public boolean isWriteCache() {
		return writeCache;
	}

	public RequestBuilder setDbCacheEnabled(boolean dbCache) {
		this.dbCache = dbCache;
		return this;
	}

	/**
	 * Same single flag, which covers both reading and writing the database cache.
	 */
	public RequestBuilder setCacheInDb(boolean dbCache) {
		return setDbCacheEnabled(dbCache);
	}

	public boolean isDbCache() {
		return dbCache;
	}

	public RequestBuilder setRefreshCache(boolean refreshCache) {
		this.refreshCache = refreshCache;
		return this;
	}

	/**
	 * Same field as setRefreshCache.
	 */
	public RequestBuilder setForceRefresh(boolean refreshCache) {
		return setRefreshCache(refreshCache);
	}

	public RequestBuilder setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
		return this;
	}

	public RequestBuilder setShowErrorToast(boolean showErrorToast) {
		this.showErrorToast = showErrorToast;
		return this;
	}

	/**
	 * Same field as setShowErrorToast.
	 */
	public RequestBuilder setShowError(boolean showErrorToast) {
		return setShowErrorToast(showErrorToast);
	}

	public boolean isShowErrorToast() {
		return showErrorToast;
	}

	public RequestBuilder setPageable(boolean pageable) {
		this.pageable = pageable;
		return this;
	}

	public RequestBuilder setPageSize(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	public RequestBuilder setTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	/**
	 * Same value as setTimeout; this builder keeps only the one timeout, in seconds.
	 */
	public RequestBuilder setConnectTimeout(int timeout) {
		return setTimeout(timeout);
	}

	public int getTimeout() {
		return timeout;
	}

	public RequestBuilder setRetry(boolean retry) {
		this.retry = retry;
		return this;
	}

	/**
	 * Same field as setRetry.
	 */
	public RequestBuilder setNeedRetry(boolean retry) {
		return setRetry(retry);
	}

	public RequestBuilder setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
		return this;
	}

	public boolean isNeedLogin() {
		return needLogin;
	}

	/**
	 * false：只取返回码和消息，不解析 data
	 */
	public RequestBuilder setParseResult(boolean parseResult) {
		this.parseResult = parseResult;
		return this;
	}

	public boolean isParseResult() {
		return parseResult;
	}

	public RequestBuilder setGzip(boolean gzip) {
		this.gzip = gzip;
		return this;
	}

	public RequestBuilder setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
		return this;
	}

	/**
	 * Same field as setEncrypt.
	 */
	public RequestBuilder setEncryptEnabled(boolean encrypt) {
		return setEncrypt(encrypt);
	}

	/**
	 * 缓存生命时间，秒
	 */
	public RequestBuilder setCacheTime(int seconds) {
		// Stored as given and widened to long; under the field's rule both 0 and -1 mean no
		// expiry.
		this.cacheLifeTime = seconds;
		return this;
	}

	/**
	 * 缓存生命时间，秒；-1 表示不过期
	 */
	public RequestBuilder setExpireTime(int seconds) {
		return setCacheTime(seconds);
	}

	public long getCacheLifeTime() {
		return cacheLifeTime;
	}

	/**
	 * 请求地址来自 RequestModel；这里传入的编号（如 ApiConstants.invalidId）不作为地址使用
	 */
	public RequestBuilder setUrl(int urlId) {
		return this;
	}

	public RequestBuilder setJsonFetcher(JsonFetcher jsonFetcher) {
		this.jsonFetcher = jsonFetcher;
		return this;
	}

	public JsonFetcher getJsonFetcher() {
		return jsonFetcher;
	}

	public RequestBuilder setUploadParams(List<BasicNameValuePair> uploadParams) {
		// Keeps the caller's list instead of copying it, so later changes by the caller show here;
		// passing null replaces the default empty list with null.
		this.uploadParams = uploadParams;
		return this;
	}

	public List<BasicNameValuePair> getUploadParams() {
		return uploadParams;
	}

	public RequestBuilder setPostParams(List<BasicNameValuePair> postParams) {
		this.postParams = postParams;
		return this;
	}

	public List<BasicNameValuePair> getPostParams() {
		return postParams;
	}

	/**
	 * 协议取引擎配置（RequestConfig.getMethod），未配置时为 HTTP
	 */
	public HttpMethodEnum getHttpMethod() {
		// Read on every call, so a builder made before the configuration exists still picks up the
		// configured protocol later.
		RequestConfig config = SinaEngine.getInstance().getConfig();
		// Without a configuration, the protocol falls back to HTTP.
		return config != null ? config.getMethod() : HttpMethodEnum.HTTP;
	}

	public RequestBuilder setTimedOut(boolean timedOut) {
		this.timedOut = timedOut;
		return this;
	}
}
