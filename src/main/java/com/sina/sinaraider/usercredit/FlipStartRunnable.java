/*
 * Starts the flip from the random-amount side to the typed-amount side, handing FlipEndRunnable to
 * the 300 ms fade.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;

class FlipStartRunnable implements Runnable
{
    final DonationPopup.FlipClickListener owner;

    FlipStartRunnable( DonationPopup.FlipClickListener owner )
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // The flip side takes the front side's measured height so the popup keeps its size across
        // the swap.
        owner.popup.frontHeight = owner.popup.frontSide.getMeasuredHeight();
        owner.popup.flipSide.getLayoutParams().height = owner.popup.frontHeight;
        owner.popup.flipping = true;
        new FadeAnimator( 300L ).fadeOutThenIn(
                new View[] { owner.popup.frontSide },
                new View[] { owner.popup.flipSide },
                new FlipEndRunnable( this ) );
        // Confirm stays disabled until InputWatcher sees text in the empty field.
        owner.popup.setConfirmEnabled( false );
    }
}
