/*
 * The loop moves thumbX 3px toward its end every 5ms and clamps it, so it lands exactly on
 * thumbMaxX or thumbMinX. After each step it asks the switch to redraw.
 */
package com.sina.sinaraider.custom.view;

import android.os.Handler;

/**
 * Runs on its own thread: moves a SlideSwitch's thumb step by step to the on end (thumbMaxX) or the
 * off end (thumbMinX), the colour following it, then has the handler set the switch open or closed.
 */
class SlideSwitchAnimation implements Runnable {
    private static final int STEP = 3;
    private static final long STEP_MILLIS = 5;

    private final SlideSwitch slideSwitch;
    private final boolean on;
    private final Handler handler;

    SlideSwitchAnimation(SlideSwitch slideSwitch, boolean on, Handler handler) {
        this.slideSwitch = slideSwitch;
        this.on = on;
        this.handler = handler;
    }

    @Override
    public void run() {
        SlideSwitch s = slideSwitch;
        while (on ? s.thumbX < s.thumbMaxX : s.thumbX > s.thumbMinX) {
            s.thumbX = on ? Math.min(s.thumbX + STEP, s.thumbMaxX) : Math.max(s.thumbX - STEP, s.thumbMinX);
            // Alpha follows the thumb's share of thumbMaxX: thumbX 50 of 100 gives 127.5, which is
            // cut to 127.
            s.alpha = (int) ((float) s.thumbX * 255 / s.thumbMaxX);
            s.invalidateSafely();
            try {
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                break;
            }
        }
        handler.sendEmptyMessage(on ? 1 : 0);
    }
}
