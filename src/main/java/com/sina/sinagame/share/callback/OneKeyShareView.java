package com.sina.sinagame.share.callback;

import android.app.Activity;
import android.view.View;

import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.sharesdk.PlatformCallbacks;

/**
 * 分享、快接视图接口
 *
 */
public interface OneKeyShareView {
	
	/**
	 * 显示分享、快接视图
	 */
	public void show(Activity context, String activate);
	
	/**
	 * 设置点击事件
	 */
	public void setMethodClickListener(ShareMethod method, View.OnClickListener listener);
	
	/**
	 * 启用或禁用指定选项
	 */
	public void setMethodEnabled(ShareMethod method, boolean enabled);
	
	/**
	 * 添加选项
	 */
	public void addSelectModel(ShareSelectModel model);
	
	/**
	 * 设置分享的回调方法
	 */
	public void setShareCallback(PlatformCallbacks callbacks);
	
	/**
	 * 当前视图是否处于显示状态
	 */
	public boolean isShowing();
	
	/**
	 * 关闭当前视图
	 */
	public void close();
}
