/*
 * Receives WeChat SDK callbacks by handing each incoming intent to IWXAPI, which calls back onReq
 * or onResp. A response is matched to the PendingAuthRequest stored under its transaction, routed
 * by error code to that request's listener, and the activity then finishes. An OK auth response
 * goes to WechatPlatform.onAuthResponse, and any other OK response to onPlatformSucceeded. A user
 * cancel goes to onPlatformFailed, while denied and unrecognised codes go to onPlatformCancelled.
 */
package com.sina.sinagame.sharesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.callback.PlatformStateListener;
import com.sina.sinagame.share.platforms.PlatformInfo;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.share.platforms.WechatPlatform;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.d("WX", "onCreate");
		
		PlatformInfo info = PlatformManager.getInstance().getPlatformInfo(PlatformType.Wechat);
		// When PlatformManager has no Wechat info, an empty app key is used instead of
		// dereferencing a null info.
		wxApi = WXAPIFactory.createWXAPI(this, info == null ? "" : info.getAppKey(), false);
		wxApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.d("WX", "onNewIntent:" + intent);
		
		// Replaces the stored intent so later getIntent calls return the new one, then handles it
		// the same way onCreate does.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		LogUtils.d("WX", "onReq:" + req);
	}

	
	@Override
	public void onResp(BaseResp resp) {
		LogUtils.d("WX", "onResp:" + resp);
		
		PendingAuthRequest item = null;
		if (resp != null)
		{
			ShareManager manager = ShareManager.getInstance();
			// Removing the entry means each transaction is delivered at most once. An unknown
			// transaction leaves item null, and then none of the handlers notifies anyone.
			item = manager.removeWxAgent(resp.transaction);
		}
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			LogUtils.d("WX", "onResp:ERR_OK");
			handleSuccess(resp, item);
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			LogUtils.d("WX", "onResp:ERR_AUTH_DENIED");
			handleDenied(resp, item);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			LogUtils.d("WX", "onResp:ERR_USER_CANCEL");
			handleCancel(resp, item);
			break;
		default:
			LogUtils.d("WX", "onResp:default");
			handleDefault(resp, item);
			break;
		}
		
		// Finishes after every response, whatever the error code.
		finish();
		LogUtils.d("WX", "finish");
	}
	
	protected void handleSuccess(BaseResp resp, PendingAuthRequest item) {
		// type 1 is the SendAuth command
		if (1 == resp.getType() && resp instanceof SendAuth.Resp) {
			LogUtils.d("WX", "onResp:SendAuth");
			String code = ((SendAuth.Resp) resp).token;
			// Stores the code as the request's token and puts the request back under the same
			// transaction, since onResp removed it, before calling the WechatPlatform. No
			// PlatformStateListener is called on this path.
			if (item != null && item.getPlatform() instanceof WechatPlatform) {
				item.setToken(code);
				
				ShareManager manager = ShareManager.getInstance();
				manager.addWxAgent(resp.transaction, item);
				
				WechatPlatform wechatPlatform = (WechatPlatform) item.getPlatform();
				wechatPlatform.onAuthResponse();
			}
		} else {
			// Responses other than auth report success using the event code the request was stored
			// with.
			if (item != null && item.getCallback() != null) {
				PlatformStateListener callback = item.getCallback();
				callback.onPlatformSucceeded(item.getPlatform(), item.getEvent());
			}
		}
	}
	
	protected void handleCancel(BaseResp resp, PendingAuthRequest item) {
		if (item != null && item.getCallback() != null) {
			PlatformStateListener callback = item.getCallback();
			// A user cancel is reported through onPlatformFailed, which AuthorizeAdapter treats as
			// a cancel; for event 1 that shows the authorize-cancel toast.
			callback.onPlatformFailed(item.getPlatform(), item.getEvent());
		}
	}
	
	protected void handleDenied(BaseResp resp, PendingAuthRequest item) {
		if (item != null && item.getCallback() != null) {
			PlatformStateListener callback = item.getCallback();
			callback.onPlatformCancelled(item.getPlatform(), item.getEvent());
		}
	}
	
	protected void handleDefault(BaseResp resp, PendingAuthRequest item) {
		if (item != null && item.getCallback() != null) {
			PlatformStateListener callback = item.getCallback();
			// Any error code not listed in the switch is reported the same way as a denial.
			callback.onPlatformCancelled(item.getPlatform(), item.getEvent());
		}
	}
	
}
