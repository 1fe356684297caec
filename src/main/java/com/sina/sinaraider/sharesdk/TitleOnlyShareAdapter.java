/*
 * One-key share variant that replaces the content with the title for Sina Weibo and WeChat
 * Moments, then defers to DefaultOneKeyShare; null data and other methods pass through unchanged.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;

import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.callback.PlatformReturnListener;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.sharesdk.AuthorizeListener;

import java.util.List;

class TitleOnlyShareAdapter extends DefaultOneKeyShare {

	public TitleOnlyShareAdapter(Activity activity,
			List<ShareSelectModel> models, PlatformReturnListener listener) {
		super(activity, models, listener);
	}

	@Override
	protected void doShare(ShareSelectModel inShareData, final AuthorizeListener listener) {
		if(inShareData != null){
			ShareMethod shareMethod = inShareData.getMethod();
			if(ShareMethod.SinaWeibo == shareMethod || ShareMethod.WechatMoment == shareMethod){
				// Changed in place: title "A" with content "long text" leaves the content as "A",
				// and a null title leaves the content null.
				inShareData.setContent(inShareData.getTitle());
			}
		}
		super.doShare(inShareData, listener);
	}
	
	

}
