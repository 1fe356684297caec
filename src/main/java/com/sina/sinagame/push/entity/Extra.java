/*
 * Read-only carrier of a push's extra values. Every field has only a getter and none is assigned
 * in the class itself, so any value a getter returns was put there by code outside this class.
 */
package com.sina.sinagame.push.entity;

import java.io.Serializable;

/**
 * The app's part of a push: its type and parameter and what it points at. Values may be
 * URL-encoded.
 */
public class Extra implements Serializable {
	private static final long serialVersionUID = 1L;

	private String type;
	private String param;
	private String url;
	private String newsid;
	private String content;
	private String time;
	private String c;
	private String mark;
	private String ch;
	/**
	 * The one non-string value; getData returns this same object.
	 */
	private Data data;

	public String getType() {
		return type;
	}

	public String getParam() {
		return param;
	}

	public String getUrl() {
		return url;
	}

	public String getNewsid() {
		return newsid;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getC() {
		return c;
	}

	public String getMark() {
		return mark;
	}

	public String getCh() {
		return ch;
	}

	public Data getData() {
		return data;
	}
}
