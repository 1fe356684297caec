/*
 * Callback that receives a user's attention count by uid, also serving as an overlay manager
 * interface and a UI listener.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface AttentionInfoListener extends BaseManagerInterface,
BaseUIListener {
    public void OnUserAttentionInfoReceived(String uid, int attentionCount);
}
