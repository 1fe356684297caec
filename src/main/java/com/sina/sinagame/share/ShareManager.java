/*
 * Keeps one shared share coordinator, created in a static initializer, registered with
 * RunningEnvironment and reached through getInstance. goToShare and goToInvite get a platform from
 * PlatformManager, wrapping the caller's listener in an AuthorizeManager adapter, store it in
 * sharePlatform, then forward the share or invite. onActivityResult later hands activity results
 * to whichever platform was stored last, so it is useful only after a share, invite or
 * returnPlatform call. The page-specific view factories throw UnsupportedOperationException unless
 * a subclass overrides them. The two-argument getOneKeyShare caches the returned view for
 * isOneKeyShareShowing and closeOneKeyShare.
 */
package com.sina.sinagame.share;

import android.app.Activity;
import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.callback.OneKeyShareView;
import com.sina.sinagame.share.callback.PlatformReturnListener;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeListener;
import com.sina.sinagame.sharesdk.AuthorizeManager;
import com.sina.sinagame.sharesdk.PendingAuthRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareManager implements PlatformReturnListener, Serializable{
	/**
	 * Protected and non-final, so package or subclass code can reassign it; the static block sets
	 * it before any getInstance call can run.
	 */
	protected static ShareManager instance;
	static{
		instance = new ShareManager();
		// Runs once, when the class is first initialized, so the environment sees exactly this
		// instance.
		RunningEnvironment.getInstance().addManager(instance);
	}

	/**
	 * Overwritten by every goToShare, goToInvite and returnPlatform call, so activity results
	 * reach only the most recently stored platform.
	 */
	protected SharePlatform sharePlatform;
	protected OneKeyShareView oneKeyShare;
	
	/**
	 * Plain HashMap keyed by fid, with no synchronization; adding a second request under the same
	 * fid replaces the first.
	 */
	private Map<String, PendingAuthRequest> agents = new HashMap<String, PendingAuthRequest>();
	
	public static ShareManager getInstance() {
		return instance;
	}

	public boolean isOneKeyShareShowing() {
		if (oneKeyShare != null) {
			return oneKeyShare.isShowing();
		}
		return false;
	}
	
	public void addWxAgent(String fid, PendingAuthRequest pendingAuthRequest) {
	    agents.put(fid, pendingAuthRequest);
	}
	
	public PendingAuthRequest getWxAgent(String fid) {
	    // Returns null when no request was added under this fid or it was already removed.
	    return agents.get(fid);
	}
	
	public PendingAuthRequest removeWxAgent(String fid) {
	    // Returns the removed request, or null if none was stored, so a second remove for the same
	    // fid yields null.
	    return agents.remove(fid);
	}

	public void closeOneKeyShare() {
		if (oneKeyShare != null) {
			oneKeyShare.close();
		}
	}

	public void goToShare(Activity context, PlatformType type, ShareParams params, AuthorizeListener listener) {
		// If getPlatform returns null, nothing is shared and sharePlatform becomes null, so a
		// following onActivityResult is dropped.
		sharePlatform =PlatformManager
				.getInstance().getPlatform(context, type,
						AuthorizeManager.getInstance().getAuthorizeAdapter(listener));
		if(sharePlatform!=null){
			sharePlatform.share(params);
		}
	}
	
	public void goToInvite(Activity context, PlatformType type, ShareParams params, AuthorizeListener listener) {
		sharePlatform =PlatformManager
				.getInstance().getPlatform(context, type,
						AuthorizeManager.getInstance().getAuthorizeAdapter(listener));
		if(sharePlatform!=null){
			sharePlatform.invite(params);
		}
	}

	/**
	 * Passes a null listener to the three-argument overload, which throws here unless overridden;
	 * only this path caches the view, so views from the three-argument call directly are not seen
	 * by isOneKeyShareShowing or closeOneKeyShare.
	 */
	public OneKeyShareView getOneKeyShare(Activity context, List<ShareSelectModel> selectModels) {
		oneKeyShare = getOneKeyShare(context, selectModels, null);
		return oneKeyShare;
	}
	
	public OneKeyShareView getOneKeyShare(Activity context, List<ShareSelectModel> selectModels, PlatformReturnListener listener){
		throw new UnsupportedOperationException("Method getOneKeyShare() not implement in base class");
	}

	public OneKeyShareView getDetailPageOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getDetailPageOneKeyShare() not implement in base class");
	}

	public OneKeyShareView getDetailPageWithoutFontOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getDetailPageWithoutFontOneKeyShare() not implement in base class");
	}

	public OneKeyShareView getDetailPageFunctionOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getDetailPageFunctionOneKeyShare() not implement in base class");
	}

	public OneKeyShareView getWebBrowserPageOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getWebBrowserPageOneKeyShare() not implement in base class");
	}

	public OneKeyShareView getGamePageOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getGamePageOneKeyShare() not implement in base class");
	}

	public OneKeyShareView getNewsPageOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getNewsPageOneKeyShare() not implement in base class");
	}

	public OneKeyShareView getGiftPageOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getGiftPageOneKeyShare() not implement in base class");
	}

	public OneKeyShareView getGalleryPageOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getGalleryPageOneKeyShare() not implement in base class");
	}

	public OneKeyShareView getMissionPageOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getMissionPageOneKeyShare() not implement in base class");
	}
	
	public OneKeyShareView getMediaPageOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getMediaPageOneKeyShare() not implement in base class");
	}
	
	public OneKeyShareView getRaiderPageOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getRaiderPageOneKeyShare() not implement in base class");
	}

	public OneKeyShareView getQuestionPageOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getQuestionPageOneKeyShare() not implement in base class");
	}

	public OneKeyShareView getAnswerPageOneKeyShare(Activity context, PlatformReturnListener listener) {
		throw new UnsupportedOperationException("Method getAnswerPageOneKeyShare() not implement in base class");
	}

	@Override
	public void returnPlatform(SharePlatform sharePlatform) {
		// Replaces the stored platform so the next onActivityResult is forwarded to the one
		// reported here.
		this.sharePlatform = sharePlatform;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without a stored platform the result is silently ignored.
		if(sharePlatform!=null)
			sharePlatform.onActivityResult(requestCode, resultCode, data);
	}
	
}
