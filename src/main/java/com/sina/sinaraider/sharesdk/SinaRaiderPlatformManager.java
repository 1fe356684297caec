/*
 * Installs this subclass as the shared platform manager when the class initializes, and chooses
 * which SharePlatform object serves a given platform type. The parent's choice is fetched first
 * and then replaced for Sina Weibo, QQ, QZone, Wechat and MobileCom. For QQ the choice also
 * depends on the single-game setting read from ConfigurationManager.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinaraider.usercredit.ConfigurationManager;

class SinaRaiderPlatformManager extends PlatformManager{

	static {
		RunningEnvironment.getInstance().removeManager(instance);
		instance = new SinaRaiderPlatformManager();
		RunningEnvironment.getInstance().addManager(instance);
	}

	public SinaRaiderPlatformManager() {}

    /**
     * 通过分享平台类型和分享回调的方式获得默认的SharePlatform
     * @param type 分享平台类型
     */
    @Override
    public SharePlatform getPlatform(Activity activity, PlatformType type,
                                     AuthorizeAdapter authorizeAdapter) {
    	// Any type not matched below keeps this parent result, so the parent call doubles as the
    	// fallback.
    	SharePlatform platform = super.getPlatform(activity, type, authorizeAdapter);
    	if(PlatformType.SinaWeibo==type){
    		platform= new SinaWeiboPlatform(activity, authorizeAdapter);
    	}else if(PlatformType.QQ==type){
    		// With single-game set, QQ gets QQWebLoginPlatform; otherwise it gets QQSharePlatform.
    		if( ConfigurationManager.getInstance().isSingleGame()){
    			platform = new QQWebLoginPlatform(activity, authorizeAdapter);
    		}else{
    			platform = new QQSharePlatform(activity, authorizeAdapter);
    		}
    	}else if(PlatformType.QZone==type){
    		platform = new TencentSharePlatform(activity, authorizeAdapter);
    	}else if(PlatformType.Wechat==type){
    		platform = new WeChatPlatform(activity, authorizeAdapter);
    	}else if(PlatformType.MobileCom==type){
    		platform = new EmptySharePlatform(activity, authorizeAdapter);
    	}
    	return platform;
	}
}
