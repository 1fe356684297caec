/*
 * Three request kinds, and RequestBuilder defaults to get.
 */
package com.sina.engine.base.enums;

/**
 * 请求方式：get 查询，post 表单提交，upload 多段上传（文件 + 文本）
 */
public enum HttpTypeEnum {
	get, post, upload
}
