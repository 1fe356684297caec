/*
 * Runs when the fade finishes: clears the flipping flag and switches the popup to the typed amount
 * for submission.
 */
package com.sina.sinaraider.usercredit;

class FlipEndRunnable implements Runnable
{
    final FlipStartRunnable owner;

    FlipEndRunnable( FlipStartRunnable owner )
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.owner.popup.flipping = false;
        owner.owner.popup.useRandomAmount = false;
    }
}
