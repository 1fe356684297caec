package com.sina.sinaraider.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The screen that confirms a payment before it is made, opened with the PayExtra under "extra"
 * (who pays whom, how much, for what), as DonationPopup does. Only its name exists so far: its
 * content (the amount and payee, the gesture check, then the pay screen) is not written yet.
 */
public class PayConfirmActivity extends FragmentActivity {
}
