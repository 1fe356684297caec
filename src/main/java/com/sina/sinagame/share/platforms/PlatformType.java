/*
 * Platform identifiers; each name() keys platform configs and cached friend lists.
 */
package com.sina.sinagame.share.platforms;

public enum PlatformType {
	SinaWeibo, 
	TencentWeibo, 
	Wechat, 
	WechatMoment, 
	QQ, 
	QZone, 
	MobileCom, 
	MI;
}
