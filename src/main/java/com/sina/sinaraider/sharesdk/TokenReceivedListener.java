/*
 * Callback that receives a token string, also serving as an overlay manager interface and a UI
 * listener.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface TokenReceivedListener extends BaseManagerInterface,
        BaseUIListener {
    public void onTokenReceived(String token);
}
