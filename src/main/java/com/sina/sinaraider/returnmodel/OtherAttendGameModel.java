/*
 * Data holder for a followed game: an id, a title and an image string. objectUpdate overwrites all
 * three fields in place from another instance and does nothing when given null, so one object can
 * be refreshed rather than replaced.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 关注游戏
 */
public class OtherAttendGameModel extends BaseModel implements ObjectUpdater<OtherAttendGameModel> {
	private static final long serialVersionUID = 1L;

	private String absId;
	private String abstitle;
	private String absImage;

	@Override
	public void objectUpdate(OtherAttendGameModel newModel) {
		if (null != newModel) {
			setAbstitle(newModel.getAbstitle());
			setAbsImage(newModel.getAbsImage());
			setAbsId(newModel.getAbsId());
		}
	}

	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
	}

	public String getAbstitle() {
		return abstitle;
	}

	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}

	public String getAbsImage() {
		return absImage;
	}

	public void setAbsImage(String absImage) {
		this.absImage = absImage;
	}
}
