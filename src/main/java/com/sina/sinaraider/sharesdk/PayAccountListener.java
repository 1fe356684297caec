/*
 * Manager and UI listener that receives an account's pay account, real name and QR code strings;
 * UserStatisticsManager implements it.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface PayAccountListener extends BaseManagerInterface, BaseUIListener{
	public abstract void OnUserPayAccountInfoReceived(String checkAccount, String payAccount, String payRealName, String payQrcode);
}
