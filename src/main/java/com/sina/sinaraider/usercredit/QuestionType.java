package com.sina.sinaraider.usercredit;

/**
 * Question list order; EMPTY carries no comment of its own.
 */
public enum QuestionType {
	HOT, //热门
	NEW, //最新
	EMPTY
}
