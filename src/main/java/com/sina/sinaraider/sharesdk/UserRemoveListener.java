/*
 * UI listener told that the user with the given uid was removed.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseUIListener;

public interface UserRemoveListener extends BaseUIListener {
    public void onUserRemoved(String uid);
}
