package com.sina.sinagame.share.callback;

/**
 * 平台操作回调接口<br>
 *
 */
public interface PlatformStateListener {

	/**
	 * 操作成功的回调<br>
	 * @param platform 当前的平台接口
	 * @param action 当前操作
	 */
	public void onPlatformSucceeded(SharePlatform platform, int action);
	
	/**
	 * 操作失败的回调
	 * @param platform 当前的平台接口
	 * @param action 当前操作
	 */
	public void onPlatformFailed(SharePlatform platform, int action);
	
	/**
	 * 操作取消的回调
	 * @param platform 当前的平台接口
	 * @param action 当前操作
	 */
	public void onPlatformCancelled(SharePlatform platform, int action);
	
}
