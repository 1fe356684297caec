package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

/**
 * 回答内容上传图片接口Model
 * 
 *
 */
public class AnswerUploadContentModel extends BaseModel implements ObjectUpdater<AnswerUploadContentModel> {

	private static final long serialVersionUID = 1L;
	/** 文章ID**/
	private String absId;
	/** 图片数组**/
	private ArrayList<String> image = new ArrayList<String>();
	/** 分数**/
	private int score;
	/**
	 * A null model leaves this object unchanged.
	 */
	@Override
	public void objectUpdate(AnswerUploadContentModel model) {
		if (model != null) {
			this.setAbsId(model.getAbsId());
			this.setImage(model.getImage());
			this.setScore(model.getScore());
		}
	}
	/**************** getter、setter方法 ****************/
	/**
	 * @return the absId
	 */
	public String getAbsId() {
		return absId;
	}
	/**
	 * @param absId the absId to set
	 */
	public void setAbsId(String absId) {
		this.absId = absId;
	}
	/**
	 * @return the image
	 */
	public List<String> getImage() {
		return image;
	}
	/**
	 * @param image the image to set
	 */
	public void setImage(List<String> image) {
		this.image.clear();
		this.image.addAll(image);
	}
	/**
	 * @return the score
	 */
	public int getScore() {
		return score;
	}
	/**
	 * @param score the score to set
	 */
	public void setScore(int score) {
		this.score = score;
	}

}
