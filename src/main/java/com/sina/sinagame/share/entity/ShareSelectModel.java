/*
 * Holds the data for one share target: platform, link, display name, title, text, image or image
 * URL, icon resource and app name, plus a visibility flag that starts true. The setters for
 * web_url, title, content and imgUrl throw IllegalArgumentException on null, while the other
 * setters accept null. cloneAttribute copies onto this object only the fields that are set on the
 * source, so a value already here is kept wherever the source has null, or 0 for iconId.
 */
package com.sina.sinagame.share.entity;

import android.graphics.Bitmap;

import com.sina.sinagame.share.ShareMethod;

import java.io.Serializable;

public class ShareSelectModel implements Serializable{

	/**
	 * 分享的平台
	 */
	private ShareMethod method;
	
	/**
	 * 网页的链接地址
	 */
	private String web_url;
	
	/**
	 * 平台的名字，如新浪微博
	 */
	private String icon_name;
	
	/**
	 * 标题
	 */
	private String title;
	
	/**
	 * 文字内容
	 */
	private String content;
	
	/**
	 * 图片
	 */
	private Bitmap image;
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		if(imgUrl == null)
		{
			throw new IllegalArgumentException("Set 'Null' is Illegal!");
		}
		this.imgUrl = imgUrl;
	}

	private String imgUrl;
	
	private int iconId;
	
	private String appname;
	
	private boolean visible = true;

	/**
	 * Leaves every reference field null, iconId 0 and visible true.
	 */
	public ShareSelectModel() {
		;
	}
	
	/**
	 * Sets only the given fields, so web_url, title, imgUrl and appname stay null; content is
	 * stored as given, without the null check that setContent applies.
	 */
	public ShareSelectModel(ShareMethod method, String icon_name,
			String content, Bitmap image, int iconId) {
		this.method = method;
		this.icon_name = icon_name;
		this.content = content;
		this.image = image;
		this.iconId = iconId;
	}

	public void setMethod(ShareMethod method)
	{
		this.method = method;
	}
	public ShareMethod getMethod()
	{
		return method;
	}
	
	public void setWeb_url(String web_url)
	{
		if(web_url == null)
		{
			throw new IllegalArgumentException("Set 'Null' is Illegal!");
		}
		this.web_url = web_url; 
	}
	public String getWeb_url()
	{
		return this.web_url;
	}

	public void setIcon_name(String icon_name)
	{
		this.icon_name = icon_name; 
	}
	public String getIcon_name()
	{
		return this.icon_name;
	}
	
	public void setTitle(String title)
	{
		if(title == null)
		{
			throw new IllegalArgumentException("Set 'Null' is Illegal!");
		}
		this.title = title; 
	}
	public String getTitle()
	{
		return this.title;
	}
	
	public void setContent(String content)
	{
		if(content == null)
		{
			throw new IllegalArgumentException("Set 'Null' is Illegal!");
		}
		this.content = content; 
	}
	public String getContent()
	{
		return this.content;
	}
	
	public void setImage(Bitmap image)
	{
		this.image = image; 
	}
	public Bitmap getImage()
	{
		return this.image;
	}
	
	public void setIconId(int iconId)
	{
		this.iconId = iconId;
	}
	public int getIconId()
	{
		return this.iconId;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public void cloneAttribute(ShareSelectModel source)
	{
		if(source != null)
		{
			// visible is copied every time because a boolean has no unset state, so a hidden
			// source always hides this model.
			setVisible(source.isVisible());
			
			if(source.getMethod() != null)
			{
				setMethod(source.getMethod());
			}
			if(source.getTitle() != null)
			{
				// The null checks keep the throwing setters from ever seeing null; e.g. a source
				// with only a title set changes just title and visible here.
				setTitle(source.getTitle());
			}
			if(source.getContent() != null)
			{
				setContent(source.getContent());
			}
			if(source.getImage() != null)
			{
				setImage(source.getImage());
			}
			if(source.getImgUrl() != null)
			{
				setImgUrl(source.getImgUrl());
			}
			// 0 counts as no icon, so a source with iconId 0 leaves this icon unchanged.
			if(source.getIconId() != 0)
			{
				setIconId(source.getIconId());
			}
			if(source.getIcon_name() != null)
			{
				setIcon_name(source.getIcon_name());
			}
			if(source.getWeb_url() != null)
			{
				setWeb_url(source.getWeb_url());
			}
			if(source.getAppname() != null)
			{
				setAppname(source.getAppname());
			}
		}
	}
}
