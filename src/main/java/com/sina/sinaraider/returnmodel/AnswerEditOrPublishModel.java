/*
 * Result of editing or publishing an answer: the answer id and its image URL list, which
 * objectUpdate copies from another instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

/**
 * 回答编辑或者发布接口对应的Model类
 * */
public class AnswerEditOrPublishModel extends BaseModel implements ObjectUpdater<AnswerEditOrPublishModel> {
	/** 回答编号*/
	private String absId;
	/** 答案图片*/
	private List<String> image = new ArrayList<String>();
	@Override
	public void objectUpdate(AnswerEditOrPublishModel model) {
		if (model != null) {
			this.setAbsId(model.getAbsId());
			this.setImage(model.getImage());
		}
	}
	public String getAbsId() {
		return absId;
	}
	public void setAbsId(String absId) {
		this.absId = absId;
	}
	public List<String> getImage() {
		return image;
	}
	public void setImage(List<String> image) {
		// The same list object is cleared and refilled, so a reference taken earlier from getImage
		// sees the new contents. The argument must not be null, because addAll throws on null.
		this.image.clear();
		this.image.addAll(image);
	}

}
