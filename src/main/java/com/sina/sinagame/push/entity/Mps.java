/*
 * Read-only holder of a push's shown strings; no setters exist, so each getter returns null unless
 * something outside the class filled the field.
 */
package com.sina.sinagame.push.entity;

import java.io.Serializable;

/**
 * The shown part of a push: title, display mode and text.
 */
public class Mps implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String display;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getDisplay() {
		return display;
	}

	public String getContent() {
		return content;
	}
}
