/*
 * One-key share variant that, for Sina Weibo only, puts the title in 【】 in front of the content
 * and then defers to DefaultOneKeyShare; null data and other methods pass through unchanged.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;

import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.callback.PlatformReturnListener;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.sharesdk.AuthorizeListener;

import java.util.List;

class BracketTitleShareAdapter extends DefaultOneKeyShare {

	public BracketTitleShareAdapter(Activity activity,
			List<ShareSelectModel> models, PlatformReturnListener listener) {
		super(activity, models, listener);
	}

	@Override
	protected void doShare(ShareSelectModel inShareData, final AuthorizeListener listener) {
		if(inShareData != null){
			ShareMethod shareMethod = inShareData.getMethod();
			if(ShareMethod.SinaWeibo == shareMethod){
				// The model is changed in place, so the caller sees the change too: title "A" with
				// content "B" becomes "【A】B".
				inShareData.setContent("【" + inShareData.getTitle() + "】" + inShareData.getContent());
			}
		}
		super.doShare(inShareData, listener);
	}
	
	

}
