package com.sina.sinaraider.returnmodel;

/**
 * 打赏的用户
 */
public class Donator extends BaseModel {

	private static final long serialVersionUID = 1L;
}
