/*
 * Forwards every share selection and its callback unchanged to the default one-key share
 * behaviour, unlike the sibling adapters that rewrite the title or content for some targets.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;

import com.sina.sinagame.share.callback.PlatformReturnListener;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.sharesdk.AuthorizeListener;

import java.util.List;

public class PassThroughSelectionAdapter extends DefaultOneKeyShare {

	public PassThroughSelectionAdapter(Activity activity,
			List<ShareSelectModel> models,
			PlatformReturnListener callback) {
		super(activity, models, callback);
	}
	
	@Override
	protected void shareSelection(ShareSelectModel p,
			AuthorizeListener callback) {
		super.shareSelection(p, callback);
	}
	
}
