package com.sina.sinagame.share;

/**
 * 用于分享时预先定义好的选项<br>
 *
 */
public enum ShareMethod {
	/**
	 * 表示分享到新浪微博
	 */
	SinaWeibo,
	/**
	 * 表示分享到腾讯微博
	 */
	TencentWeibo,
	/**
	 * 调用微信分享平台
	 */
	Wechat,
	/**
	 * 调用微信朋友圈平台
	 */
	WechatMoment,
	/**
	 * 调用QQ分享
	 */
	QQ,
	/**
	 * 调用QQ空间分享
	 */
	QZone,
	/**
	 * 选项 功能
	 */
	FUNCTION,
	/**
	 * 选项 收藏
	 */
	COLLECT,
	/**
	 * 选项 字体
	 */
	FONT,
	/**
	 * 选项 复制地址
	 */
	COPY_URL,
	/**
	 * 选项 打开浏览器
	 */
	OPEN_URL,
	/**
	 * 选项 	激活
	 */
	ACTIVATE,
	/**
	 * 选项 启动
	 */
	LAUNCH,
	/**
	 * 选项 下载 
	 */
	DOWNLOAD,
	/**
	 * 选项 编辑
	 */
	EDIT,
	/**
	 * 选项 删除
	 */
	DELETE,
	/**
	 * 选项 举报
	 */
	REPORT,
	/**
	 * 选项 刷新
	 */
	REFRESH,
}
