package com.sina.sinaraider.returnmodel;

/**
 * 攻略索引顶部导航类型<br/>
 * 
 */
public enum RaiderBriefType {
	/**
	 * TYPE_RECOMMEND:攻略推荐<br/>
	 */
	TYPE_RECOMMEND,

	/**
	 * TYPE_CLASSIFY:攻略分类<br/>
	 */
	TYPE_CLASSIFY;
};
