/*
 * Shares to QZone on a new thread through the Tencent SDK when a share app key is configured,
 * building the Tencent instance from that key. Without the key, sharing falls back to the
 * inherited QZone behaviour.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;

import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.QZonePlatform;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.tencent.tauth.Tencent;

public class TencentSharePlatform extends QZonePlatform {
	
	protected Tencent tencent;

	public TencentSharePlatform(Activity context, AuthorizeAdapter callback) {
		super(context, callback);
		if (getPlatformInfo().getAppKeyForShare() != null) {
			tencent = Tencent.createInstance(getPlatformInfo()
					.getAppKeyForShare(), context);
		}
	}
	
	@Override
	public void share(ShareParams params) {
		if (getPlatformInfo().getAppKeyForShare() != null) {
			new Thread(new QZoneShareTask(tencent, params)).start();
		} else {
			super.share(params);
		}
	}

}
