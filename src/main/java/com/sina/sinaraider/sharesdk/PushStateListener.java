/*
 * Manager and UI listener told an account's push permission value as a string.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface PushStateListener extends BaseManagerInterface,BaseUIListener {
	public abstract void OnUserPushStateReceived(String account, String allowSendNotes);
}
