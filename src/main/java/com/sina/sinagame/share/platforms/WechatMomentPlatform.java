/*
 * WechatPlatform variant that keeps all of its login and share logic but tags itself WechatMoment
 * and sets scene to 1, so its share requests carry that scene; invite does nothing here.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;

import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;

/**
 * @description 实现 微信朋友圈客户端, 分享给微信朋友圈
 */
public class WechatMomentPlatform extends WechatPlatform {

    public WechatMomentPlatform(Activity activity, AuthorizeAdapter listener) {
        super(activity, listener);
        setPlatformType(PlatformType.WechatMoment);
        scene = 1;
    }

    @Override
    public void invite(ShareParams params) {
        // 邀请好友, 未实现
    }

}
