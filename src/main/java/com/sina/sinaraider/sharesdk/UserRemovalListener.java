/*
 * Manager and UI listener told which UserItem was removed; UserStatisticsManager implements it.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface UserRemovalListener extends BaseManagerInterface, BaseUIListener {
	void onUserRemoved(UserItem user);
}
