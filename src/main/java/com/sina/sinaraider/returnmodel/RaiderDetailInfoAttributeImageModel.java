/*
 * One image in a guide's detail, with its address, width, height, description and title.
 * objectUpdate copies all five fields from another instance in one step.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 攻略详情中的图片
 */
public class RaiderDetailInfoAttributeImageModel extends BaseModel implements ObjectUpdater<RaiderDetailInfoAttributeImageModel> {

	private static final long serialVersionUID = 1L;

	private String url;// 图片地址
	private int width;// 宽
	private int height;// 高
	private String desc;// 描述
	private String title;// 标题

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void objectUpdate(RaiderDetailInfoAttributeImageModel obj) {
		// A null obj returns without touching anything. A non-null one replaces every field, even
		// when its own value is null or 0; for example, a width of 0 overwrites a stored 600.
		if (null != obj) {
			setUrl(obj.getUrl());
			setWidth(obj.getWidth());
			setHeight(obj.getHeight());
			setDesc(obj.getDesc());
			setTitle(obj.getTitle());
		}
	}
}
