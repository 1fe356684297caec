package com.sina.sinaraider.usercredit;

/**
 * Kind of target a notice points to.
 */
public enum NoticeType {
	WEB, //网页
	QUESTION, //问题
	ANSWER, //回答
	GAME, //游戏
	RAIDER, //攻略
	DONATED, //捐赠
	WITHDRAW //提现
}
