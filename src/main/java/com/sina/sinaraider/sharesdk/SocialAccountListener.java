package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * 社交平台帐号的监听接口
 * 
 */
public interface SocialAccountListener extends BaseManagerInterface, BaseUIListener {

    /**
     * 加入一个社交平台帐号
     */
    public void onAccountAdded(String accountId, PlatformType platformType, UserItem userItem, String accessToken,
            String refreshToken, TaskModel task);

    /**
     * 更新一个社交平台的accessToken
     */
    public void onAccountUpdated(String accountId, PlatformType platformType, String accessToken, String refreshToken);

}
