/*
 * UI listener told that a uid has been bound to an oauth id.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseUIListener;

public interface UserBindListener extends BaseUIListener {
    public void onUserBound(String uid, String oauthId);
}
