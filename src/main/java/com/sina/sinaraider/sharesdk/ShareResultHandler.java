/*
 * Maps the share SDK's success and cancel callbacks, keyed by integer operation type, onto the
 * AuthorizeAdapter hooks. Types 1 and 2 are checked in one chain and types 3 through 7 in a
 * second, so each of types 1 to 7 reaches exactly one hook and any other value reaches none. On
 * the cancel path it also posts UI-thread tasks: a toast for type 1, a WeChat-only task for type 3
 * and AccountFailTask for type 6.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;

public class ShareResultHandler extends AuthorizeAdapter {
	
	// operation types: 1 authorize, 2 unauthorize, 3 login, 4 logout, 5 share, 6 account, 7 invite
	@Override
	public void onPlatformSucceeded(SharePlatform platform, int operationType) {
		if(1 == operationType){
			onAuthorized(platform.getPlatformType());
		}else if(2 == operationType){
			onCancel(platform.getPlatformType());
		}
		
		if(3 == operationType){
			onLoginSuccess(platform.getPlatformType());
		}else if(4 == operationType){
			onLogoutSuccess(platform.getPlatformType());
		}else if(5 == operationType){
			onShareSuccess(platform.getPlatformType());
		}else if(7 == operationType){
			onInviteSuccess(platform.getPlatformType());
		}else if(6 == operationType){
			// The account is looked up from UserManager by platform type when the callback
			// arrives; the callback itself does not supply it.
			onAuthorizedWithAccount(platform.getPlatformType(), UserManager.getInstance().getPlatformAccount(platform.getPlatformType()));
		}
	}

	@Override
	public void onPlatformCancelled(SharePlatform platform, int operationType) {
		if(1 == operationType){
			RunningEnvironment.getInstance().runOnUiThread(new AuthFailedToast(this));
			onAuthorizeFail(platform.getPlatformType());
		}else if(2 == operationType){
			onUnauthorizeFail(platform.getPlatformType());
		}
		
		if(3 == operationType){
			// Only WeChat login cancels get the extra UI task; every platform still reaches
			// onLoginFail.
			if(PlatformType.Wechat == platform.getPlatformType()){
				RunningEnvironment.getInstance().runOnUiThread(new WechatLoginFailTask(this,platform));
			}
			onLoginFail(platform.getPlatformType());
		}else if(4 == operationType){
			onLogoutFail(platform.getPlatformType());
			
		}else if(5 == operationType){
			onShareFail(platform.getPlatformType());
		}else if(7 == operationType){
			onInviteFail(platform.getPlatformType());
		}else if(6 == operationType){
			RunningEnvironment.getInstance().runOnUiThread(new AccountFailTask(this));
			onAccountFail(platform.getPlatformType());
		}
	}
}
