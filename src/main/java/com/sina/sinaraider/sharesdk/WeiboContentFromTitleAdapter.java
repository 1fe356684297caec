/*
 * Before the default one-key share flow runs, copies the selection's title over its content when
 * the target is Sina Weibo or WeChat Moments. Other targets, and a null selection, reach the
 * superclass untouched.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;

import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.callback.PlatformReturnListener;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.sharesdk.AuthorizeListener;

import java.util.List;

class WeiboContentFromTitleAdapter extends DefaultOneKeyShare {

	public WeiboContentFromTitleAdapter(Activity activity,
			List<ShareSelectModel> models,
			PlatformReturnListener callback) {
		super(activity, models, callback);
	}
	
	@Override
	protected void shareSelection(ShareSelectModel p,
			AuthorizeListener callback) {
		
		if (p != null) {
			ShareMethod shareMethod = p.getMethod();
			if (ShareMethod.SinaWeibo == shareMethod
					|| ShareMethod.WechatMoment == shareMethod) {
				// This mutates p in place, so the copied title, even a null one, stays on the
				// model afterwards.
				p.setContent(p.getTitle());
			}
		}

		super.shareSelection(p, callback);
	}
	
}
