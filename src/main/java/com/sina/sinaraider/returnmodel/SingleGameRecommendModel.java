/*
 * Holds nothing beyond BaseModel; the serial version is its only member.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 单个游戏的推荐
 */
public class SingleGameRecommendModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
