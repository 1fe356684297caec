package com.sina.sinaraider.returnmodel;

/**
 * 搜索到的用户
 */
public class SearchUserItemModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
