/*
 * Shapes for parsing response data, and RequestBuilder defaults to object.
 */
package com.sina.engine.base.enums;

/**
 * 返回数据的解析方式：object 单个对象，list 对象列表，generic 无数据时也生成一个空对象
 */
public enum ReturnDataClassTypeEnum {
	object, list, generic
}
