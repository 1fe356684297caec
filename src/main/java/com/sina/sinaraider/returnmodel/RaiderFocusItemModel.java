/*
 * Holds one focus item (id, integer type, title, image and web link) as a BaseModel. Through
 * ObjectUpdater it can overwrite itself in place from another instance of the same class.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class RaiderFocusItemModel extends BaseModel implements ObjectUpdater<RaiderFocusItemModel> {
	private static final long serialVersionUID = 1L;
	private String absId;
    private int type;//类型
    private String abstitle;//标题
    private String absImage;//图片
    private String webUrl;//链接

	public String getAbsImage() {
		return absImage;
	}

	public void setAbsImage(String absImage) {
		this.absImage = absImage;
	}

	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAbstitle() {
		return abstitle;
	}

	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	@Override
	public void objectUpdate(RaiderFocusItemModel obj) {
		// A null source leaves every field unchanged; otherwise all five fields are overwritten,
		// including with nulls the source carries.
		if (null != obj) {
			setAbsId(obj.getAbsId());
			setType(obj.getType());
			setAbstitle(obj.getAbstitle());
			setAbsImage(obj.getAbsImage());
			setWebUrl(obj.getWebUrl());
		}
	}
	
}
