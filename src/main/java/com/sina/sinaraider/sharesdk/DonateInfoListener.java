/*
 * Callback that receives a user's donate data by uid as strings (image, money and url), also
 * serving as an overlay manager interface and a UI listener.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface DonateInfoListener extends BaseManagerInterface,
        BaseUIListener {
    public void OnUserDonateInfoReceived(String uid, String image, String money, String url);
}
