/*
 * Mutable parameter bundle with public fields; the getters mirror only some of them.
 */
package com.sina.sinagame.share.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * What one share or invite sends to a platform: title, text, link, image (a URL, a file path or a
 * bitmap) and the app's name. The platforms read and write the fields directly.
 */
public class ShareParams implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String text;
	public String web_url;
	public String imgUrl;
	public String imgPath;
	/**
	 * Transient, so serializing drops the bitmap: a deserialized copy has img null and keeps only
	 * imgUrl and imgPath for the image.
	 */
	public transient Bitmap img;
	public String appname;

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getWeb_url() {
		return web_url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getAppname() {
		return appname;
	}
}
