/*
 * Callback told that a UserItem was added for a platform type, along with a callback id; it also
 * serves as an overlay manager interface.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;
import com.sina.sinagame.share.platforms.PlatformType;

public interface UserAddedListener extends BaseManagerInterface,
        BaseUIListener {
    public void onUserAdded(String callbackId, PlatformType type, UserItem user);
}
