/*
 * Holds one recommended item (id, integer type, title, image and web link). It has the same shape
 * as the focus and shortcut items, with an objectUpdate that copies all five fields from another
 * instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

//今日推荐item
public class RaiderRecommendItemModel extends BaseModel implements
		ObjectUpdater<RaiderRecommendItemModel> {
	private static final long serialVersionUID = 1L;

	private String absId;
	private int type;
	private String abstitle;
	private String absImage;
	private String webUrl;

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
	public void objectUpdate(RaiderRecommendItemModel obj) {
		// Ignores a null source. Otherwise all five fields are replaced, so a source with null
		// strings clears them here.
		if (null != obj) {
			setAbsId(obj.getAbsId());
			setType(obj.getType());
			setAbstitle(obj.getAbstitle());
			setAbsImage(obj.getAbsImage());
			setWebUrl(obj.getWebUrl());
		}
	}
}
