/*
 * Keeps the confirm button enabled only while the amount field has text.
 */
package com.sina.sinaraider.usercredit;

import android.text.TextUtils;

class InputWatcher implements CallbackTextWatcher.TextChangeListener
{
    final DonationPopup owner;

    InputWatcher( DonationPopup owner )
    {
        this.owner = owner;
    }

    @Override
    public void onTextChanged()
    {
        // Whitespace counts as text: " " enables confirm, then submitDonation trims it to empty
        // and validation rejects it.
        if( TextUtils.isEmpty( owner.codeInput.getText().toString() ) )
        {
            owner.setConfirmEnabled( false );
        }
        else
        {
            owner.setConfirmEnabled( true );
        }
    }
}
