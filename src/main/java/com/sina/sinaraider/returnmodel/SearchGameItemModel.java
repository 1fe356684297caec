/*
 * Adds nothing to BaseModel; only the serial version is declared.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 搜索到的游戏
 */
public class SearchGameItemModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
