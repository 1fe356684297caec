package com.sina.sinaraider.usercredit;

/**
 * Follow relation between two users, from none to mutual.
 */
public enum RelationType {
	UNATTENTIONED, //没有关注
	ONEWAYATTENTIONED, //单向关注
	CROSSATTENTIONED //互相关注
}
