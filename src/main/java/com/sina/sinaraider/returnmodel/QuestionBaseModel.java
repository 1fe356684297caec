/*
 * Abstract question base that adds an image count, an attention count, an answer count and a game
 * name to RaiderModel. Its objectUpdate first passes newModel, even when null, to the parent's
 * update, then copies these four fields only when newModel is not null.
 */
package com.sina.sinaraider.returnmodel;

public abstract class QuestionBaseModel extends RaiderModel{
	
	private int imageCount;										// 图片数
	/**
	 * Held as a String while the other two counts are int, so it is copied as text and never
	 * summed or compared as a number here.
	 */
	private String attentionCount;								// 关注数
	private int answerCount;									// 回答数
	private String belongGName;									// 游戏名称
	
    public void objectUpdate(QuestionBaseModel newModel) {
        super.objectUpdate(newModel);
        if (null != newModel) {
            setImageCount(newModel.getImageCount());
            setAttentionCount(newModel.getAttentionCount());
            setAnswerCount(newModel.getAnswerCount());
            setBelongGName(newModel.getBelongGName());
        }
    }

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	public String getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(String attentionCount) {
		this.attentionCount = attentionCount;
	}
	

	public int getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}
	

	public String getBelongGName() {
		return belongGName;
	}

	public void setBelongGName(String belongGName) {
		this.belongGName = belongGName;
	}
}
