/*
 * A plain record of one released version, read and written through getters and setters;
 * objectUpdate lets a stored copy take on every field of a newer one.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 新版本信息
 */
public class VersionUpdateModel extends BaseModel implements ObjectUpdater<VersionUpdateModel> {

	private static final long serialVersionUID = 1L;

	private int version_id;// 版本号
	private String version;// 版本名
	private String version_info;// 更新说明
	private String url;// 安装包地址

	public int getVersion_id() {
		return version_id;
	}

	public void setVersion_id(int version_id) {
		this.version_id = version_id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion_info() {
		return version_info;
	}

	public void setVersion_info(String version_info) {
		this.version_info = version_info;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void objectUpdate(VersionUpdateModel obj) {
		// A null source is ignored and the stored values stay; otherwise all four fields are
		// overwritten, even with nulls from the source.
		if (null != obj) {
			setVersion_id(obj.getVersion_id());
			setVersion(obj.getVersion());
			setVersion_info(obj.getVersion_info());
			setUrl(obj.getUrl());
		}
	}
}
