/*
 * Manager and UI listener told, by account, that the account's data was cleared.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface TokenListener extends BaseManagerInterface, BaseUIListener {

	public abstract void onDataCleared(String account);
}
