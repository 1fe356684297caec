/*
 * Records keyboard visibility into the popup's needsSync flag, which tells submitDonation to hide
 * the keyboard and pause before opening payment.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;

class AccountSyncCallback extends KeyboardVisibilityListener
{
    final DonationPopup owner;

    AccountSyncCallback( DonationPopup owner, Activity activity )
    {
        super( activity );
        this.owner = owner;
    }

    @Override
    protected void onVisibilityChanged( boolean visible )
    {
        owner.needsSync = visible;
    }
}
