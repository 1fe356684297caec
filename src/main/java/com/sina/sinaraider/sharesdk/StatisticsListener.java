/*
 * Manager and UI listener that receives an account's new message count; UserStatisticsManager
 * implements it.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface StatisticsListener extends BaseManagerInterface,BaseUIListener {
	public abstract void OnUserStatisticsReceived(String checkAccount, int newMsgCount);
}
