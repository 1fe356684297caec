/*
 * Holds two counts, agreeCount and combatCount, returned after an answer is liked, disliked or has
 * that cancelled.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 *  回答点赞或者踩或者取消点赞所对应的model类
 * 
 *
 */
public class AnswerPraiseCaiOrCancelModel extends BaseModel implements ObjectUpdater<AnswerPraiseCaiOrCancelModel> {

	private int agreeCount;
	private int combatCount;
	@Override
	public void objectUpdate(AnswerPraiseCaiOrCancelModel mode) {
		// A null source leaves both counts unchanged instead of resetting them to 0.
		if (mode != null) {
			this.setAgreeCount(mode.getAgreeCount());
			this.setCombatCount(mode.getCombatCount());
		}
	}
	/****** getter、setter方法 ***************/
	public int getAgreeCount() {
		return agreeCount;
	}

	public void setAgreeCount(int agreeCount) {
		this.agreeCount = agreeCount;
	}

	public int getCombatCount() {
		return combatCount;
	}

	public void setCombatCount(int combatCount) {
		this.combatCount = combatCount;
	}
	/****** getter、setter方法 ***************/

}
