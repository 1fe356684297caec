package com.sina.sinagame.share.callback;

/**
 * 返回当前使用的平台实例<br>
 *
 */
public interface PlatformReturnListener {
	
	/**
	 * @param sharePlatform 完整的平台实例
	 */
	public void returnPlatform(SharePlatform sharePlatform);

}
