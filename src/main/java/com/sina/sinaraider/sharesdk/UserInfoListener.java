/*
 * Manager and UI listener that receives an account's user name, avatar and description strings.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface UserInfoListener extends BaseManagerInterface, BaseUIListener {
	public abstract void onUserInfoReceived(String account, String userName, String userAvator, String description);
}
