package com.sina.sinagame.share.callback;

import android.app.Activity;
import android.content.Intent;

import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.PlatformInfo;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * 每个分享平台都应该实现当前接口<br>
 */
public interface SharePlatform {

    /**
     * 获得当前分享平台的平台类型
     * 
     * @return 平台类型
     */
    public PlatformType getPlatformType();

    /**
     * 当SharePlatform完成授权工作之后调用
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 分享信息到当前平台
     * 
     * @param shareParams
     *            分享的参数
     */
    public void share(ShareParams shareParams);

    /**
     * 根据关键词，请求好友
     */
    public void requestFriends(String definiteField, FriendsRequestListener listener);

    /**
     * 邀请好友
     * 
     * @param shareParams
     *            分享参数
     */
    public void invite(ShareParams shareParams);

    /**
     * 返回平台详细信息<br>
     * 
     * @return 当前平台详细信息
     */
    public PlatformInfo getPlatformInfo();

    /**
     * 获得当前平台是否可用
     * 
     * @return 平台是否可用
     */
    public boolean isAvailable();

    /**
     * 授权自己...
     */
    public void authorize();

    /**
     * 判断当前是否已经授权了
     * 
     * @return 是否已经授权
     */
    public boolean isAuthorized();

    /**
     * 取消当前授权
     */
    public void cancelAuthorize();

    /**
     * 获得当前平台的activity<br>
     * 当前值可能为null，处理时需要判断
     * 
     * @return 当前activity
     */
    public Activity getActivity();

    /**
     * 登录当前平台
     */
    public void login();
}
