package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 *  回答Model类
 * 
 *
 */
public class AnswerModel extends BaseModel implements ObjectUpdater<AnswerModel> {

	private static final long serialVersionUID = 1L;

	/** 回答Id**/
	private String absId;
	/** 回答Title**/
	private String abstitle;
	/** 赞的数量**/
	private int agreeCount;
	/** 踩的数量**/
	private int combatCount;
    /** 作者**/
	private AuthorModel author;
	/**
	 * A null mode leaves this object unchanged.
	 */
	@Override
	public void objectUpdate(AnswerModel mode) {
		if (mode != null) {
			this.setAbsId(mode.getAbsId());
			this.setAbstitle(mode.getAbstitle());
			this.setAgreeCount(mode.getAgreeCount());
			this.setCombatCount(mode.getCombatCount());
			this.setAuthor(mode.getAuthor());
		}
	}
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
	 * @return the abstitle
	 */
	public String getAbstitle() {
		return abstitle;
	}
	/**
	 * @param abstitle the abstitle to set
	 */
	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}
	/**
	 * @return the agreeCount
	 */
	public int getAgreeCount() {
		return agreeCount;
	}
	/**
	 * @param agreeCount the agreeCount to set
	 */
	public void setAgreeCount(int agreeCount) {
		this.agreeCount = agreeCount;
	}
	/**
	 * @return the combatCount
	 */
	public int getCombatCount() {
		return combatCount;
	}
	/**
	 * @param combatCount the combatCount to set
	 */
	public void setCombatCount(int combatCount) {
		this.combatCount = combatCount;
	}
	/**
	 * @return the author
	 */
	public AuthorModel getAuthor() {
		return author;
	}
	/**
	 * @param author the author to set
	 */
	public void setAuthor(AuthorModel author) {
		// author is stored by reference, so this model and the source share one AuthorModel after
		// objectUpdate.
		this.author = author;
	}

}
