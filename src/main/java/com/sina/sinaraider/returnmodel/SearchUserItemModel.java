/*
 * Adds nothing to AuthorModel, so a found user is read exactly like an author.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 搜索到的用户：与作者信息同一结构（guid、昵称、头像、等级）
 */
public class SearchUserItemModel extends AuthorModel {

	private static final long serialVersionUID = 1L;
}
