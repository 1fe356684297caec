/*
 * Runs after confirm, once the network guard lets it: asks for the current account info for the
 * donation reason, then submits the donation through the owning popup.
 */
package com.sina.sinaraider.usercredit;

import com.sina.sinaraider.sharesdk.AccountInfoManager;
import com.sina.sinaraider.sharesdk.SyncReason;

class AccountRefreshRunnable implements Runnable
{
    final DonationPopup owner;

    AccountRefreshRunnable( DonationPopup owner )
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        AccountInfoManager.getInstance().requestCurrentAccountInfoForReason( SyncReason.DONATE_INFO );
        owner.submitDonation();
    }
}
