/*
 * Manager and UI listener told an account's fans count through one callback.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface FansListener extends BaseManagerInterface,BaseUIListener {
	public abstract void OnUserFansInfoReceived(String account, int fansCount);
}
