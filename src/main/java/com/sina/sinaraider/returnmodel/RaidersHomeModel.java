/*
 * Groups home-list game entries into recommended, followed and normal lists, each made once in the
 * constructor and owned by this model. Each setter copies elements into its own list, and
 * objectUpdate refreshes all three from another model in that order.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

import java.util.ArrayList;
import java.util.List;

public class RaidersHomeModel extends BaseModel implements ObjectUpdater<RaidersHomeModel>{
	private static final long serialVersionUID = 1L;
	private List<RaidersHomeGameModel> recommendList;//推荐列表
	private List<RaidersHomeGameModel> attentionedList;//关注列表
	private List<RaidersHomeGameModel> normalList;//常规列表
	
	/**
	 * The lists are created here, and the setters only clear and refill them, so the getters never
	 * return null.
	 */
	public RaidersHomeModel(){
		super();
		recommendList = new ArrayList<RaidersHomeGameModel>();
		attentionedList = new ArrayList<RaidersHomeGameModel>();
		normalList = new ArrayList<RaidersHomeGameModel>();
	}
	
	public List<RaidersHomeGameModel> getRecommendList() {
		return recommendList;
	}
	/**
	 * Clears the owned list and then copies the argument's elements. A null argument throws from
	 * addAll after the clear, and passing this model's own list leaves it empty.
	 */
	public void setRecommendList(List<RaidersHomeGameModel> recommendList) {
		this.recommendList.clear();
		this.recommendList.addAll(recommendList);
	}
	public List<RaidersHomeGameModel> getAttentionedList() {
		return attentionedList;
	}
	public void setAttentionedList(List<RaidersHomeGameModel> attentionedList) {
		this.attentionedList.clear();
		this.attentionedList.addAll(attentionedList);
	}
	public List<RaidersHomeGameModel> getNormalList() {
		return normalList;
	}
	public void setNormalList(List<RaidersHomeGameModel> normalList) {
		this.normalList.clear();
		this.normalList.addAll(normalList);
	}

	@Override
	public void objectUpdate(RaidersHomeModel obj) {
		// A null source changes nothing. If a source list is null, the lists set before it stay
		// updated and the rest keep their old contents.
		if (null != obj) {
			setRecommendList(obj.getRecommendList());
			setAttentionedList(obj.getAttentionedList());
			setNormalList(obj.getNormalList());
		}
	}

}
