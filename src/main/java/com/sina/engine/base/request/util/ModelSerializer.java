/*
 * Uses Java serialization to turn a return model into bytes for the caches and back. It also
 * builds the string that serves both as a request's GET address and as its cache key.
 */
package com.sina.engine.base.request.util;

import com.sina.engine.base.request.model.RequestModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.message.BasicNameValuePair;

/**
 * 返回model的序列化，以及请求的缓存key
 */
@SuppressWarnings("deprecation")
public class ModelSerializer {

	public static byte[] serialize(Object model) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The model and everything it references must be `Serializable`; otherwise `writeObject`
		// throws and callers skip caching.
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(model);
		out.close();
		return bytes.toByteArray();
	}

	public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
		// Null data gives a null model rather than an exception.
		if (data == null) {
			return null;
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * 请求的key，也就是完整的 GET 地址：baseUrl + relativeUrl + "?" + 参数（UTF-8 编码，按字段顺序）
	 */
	public static String createKey(RequestModel requestModel) {
		// With no request model, every such request shares the same key.
		if (requestModel == null) {
			return "";
		}
		StringBuilder url = new StringBuilder();
		if (requestModel.getBaseUrl() != null) {
			url.append(requestModel.getBaseUrl());
		}
		if (requestModel.getRelativeUrl() != null) {
			url.append(requestModel.getRelativeUrl());
		}
		// Example: base "b/", relative "a?x=1", field y = "2 3" gives "b/a?x=1&y=2+3". The key
		// depends on field order, so reordering fields changes every cache key.
		char separator = url.indexOf("?") >= 0 ? '&' : '?';
		for (BasicNameValuePair param : requestModel.getRequestParams()) {
			url.append(separator).append(encode(param.getName())).append('=').append(encode(param.getValue()));
			separator = '&';
		}
		return url.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the raw value; UTF-8 is always supported on Java, so this branch is
			// not expected to run.
			return value;
		}
	}
}
