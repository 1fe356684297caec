/*
 * Built per platform by UserManager.doLogin; a click closes the chooser, then asks
 * AuthorizeManager to log in from the chooser's activity.
 */
package com.sina.sinaraider.sharesdk;

import android.view.View;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeManager;

/**
 * A platform of the login chooser: closes the chooser and starts that platform's login.
 */
class LoginClickListener implements View.OnClickListener {

	final SharePopupWindow chooser;
	final PlatformType platformType;

	LoginClickListener(SharePopupWindow chooser, PlatformType platformType) {
		this.chooser = chooser;
		this.platformType = platformType;
	}

	@Override
	public void onClick(View v) {
		chooser.close();
		// A null listener is passed, so the outcome is not reported back to this click.
		AuthorizeManager.getInstance().doLogin(chooser.getActivity(), platformType, null);
	}
}
