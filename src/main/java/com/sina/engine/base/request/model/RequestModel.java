/*
 * Turns a request subclass's own instance fields into name/value parameters by reflection. The
 * base and relative URL live in this class and are left out. `ModelSerializer.createKey` and
 * `NetworkTask` use the resulting list to build the GET address, the cache key and the POST form.
 */
package com.sina.engine.base.request.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数model：子类声明的字段（名称即参数名）就是请求参数，静态字段和空值不发送
 */
@SuppressWarnings("deprecation")
public class RequestModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String baseUrl;
	private String relativeUrl;

	public RequestModel(String baseUrl, String relativeUrl) {
		this.baseUrl = baseUrl;
		this.relativeUrl = relativeUrl;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getRelativeUrl() {
		return relativeUrl;
	}

	/**
	 * 子类（含中间父类）声明的非静态、非空字段，父类字段在前
	 */
	public List<BasicNameValuePair> getRequestParams() {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		// Walks from the runtime class up to, but not including, this class, inserting each class
		// at the front. For B extends A extends `RequestModel`, A's fields come before B's. A
		// plain `RequestModel` yields an empty list.
		for (Class<?> c = getClass(); c != null && c != RequestModel.class; c = c.getSuperclass()) {
			classes.add(0, c);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		for (Class<?> c : classes) {
			for (Field field : c.getDeclaredFields()) {
				// Static fields and compiler-generated fields are skipped, so constants and, for
				// example, an inner class's outer-instance reference are never sent.
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(this);
					// Values are sent with `String.valueOf`; null fields are omitted entirely, not
					// sent as empty.
					if (value != null) {
						params.add(new BasicNameValuePair(field.getName(), String.valueOf(value)));
					}
				} catch (Exception e) {
					// A field that cannot be read is logged and skipped; the remaining fields are
					// still collected.
					e.printStackTrace();
				}
			}
		}
		return params;
	}
}
