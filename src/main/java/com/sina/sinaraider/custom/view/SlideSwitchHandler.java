/*
 * Bound to the main looper, so setOpen runs on the UI thread whichever thread sent the message.
 * Any what value other than 1 closes the switch.
 */
package com.sina.sinaraider.custom.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Ends a SlideSwitch's toggle animation on the main thread: message 1 opens the switch, 0 closes it.
 */
class SlideSwitchHandler extends Handler {
    private final SlideSwitch slideSwitch;

    SlideSwitchHandler(SlideSwitch slideSwitch) {
        super(Looper.getMainLooper());
        this.slideSwitch = slideSwitch;
    }

    @Override
    public void handleMessage(Message msg) {
        slideSwitch.setOpen(msg.what == 1);
    }
}
