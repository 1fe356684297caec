/*
 * A verification-code button that counts down before it can be pressed again. startCountdown
 * disables it, greys its text and shows the seconds left. A second later it posts a runnable that
 * shows the next count and sends a delayed message to the handler built from a
 * CountdownHandlerCallback. tick lowers the count and runs the runnable again. When the count
 * reaches zero or below, the button is re-enabled with the normal label and colour.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.sina.sinaraider.support.R;

public class CodeButton extends Button {
    CountdownRunnable countdown;
    private Handler handler;

    class CountdownRunnable implements Runnable {
        /**
         * Seconds still to show; the runnable restores the button once this is 0 or below.
         */
        int secondsLeft = 0;

        CountdownRunnable() {
        }

        public void setSecondsLeft(int seconds) {
            this.secondsLeft = seconds;
        }

        public void tick() {
            this.secondsLeft--;
            run();
        }

        @Override
        public void run() {
            // Labels read "get code again (n)" while counting and "get verification code" when
            // done.
            if (this.secondsLeft > 0) {
                CodeButton.this.setEnabled(false);
                CodeButton.this.setTextColor(Color.parseColor("#cccccc"));
                CodeButton.this.setText("重新获取验证码(" + String.valueOf(this.secondsLeft) + ")");
                Message message = new Message();
                // The message carries only this what value and is sent to the handler one second
                // later.
                message.what = 2584600;
                CodeButton.this.handler.sendMessageDelayed(message, 1000);
                return;
            }
            CodeButton.this.setEnabled(true);
            CodeButton.this.setTextColor(Color.parseColor("#4a4a4a"));
            CodeButton.this.setText("获取验证码");
            CodeButton.this.invalidate();
            // Reset to 0 so that a negative count does not linger.
            this.secondsLeft = 0;
        }
    }

    public CodeButton(Context context) {
        super(context);
        this.handler = new Handler(new CountdownHandlerCallback(this));
        initBackground(context, null);
        initView(context);
    }

    public CodeButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.handler = new Handler(new CountdownHandlerCallback(this));
        initBackground(context, attributeSet);
        initView(context);
    }

    // Uses the default selector unless a background was given in the layout
    protected void initBackground(Context context, AttributeSet attributeSet) {
        // Reads one styled attribute. If it has no resource id (-1 default), or nothing could be
        // read, the default selector is set.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{16842964});
        if (obtainStyledAttributes != null) {
            if (obtainStyledAttributes.getResourceId(0, -1) == -1) {
                setBackgroundResource(R.drawable.code_btn_bg_selector);
            }
            obtainStyledAttributes.recycle();
            return;
        }
        setBackgroundResource(R.drawable.code_btn_bg_selector);
    }

    protected void initView(Context context) {
        this.countdown = new CountdownRunnable();
        setEnabled(true);
        setTextColor(Color.parseColor("#4a4a4a"));
    }

    public void startCountdown(int seconds) {
        if (seconds > 0) {
            setEnabled(false);
            setTextColor(Color.parseColor("#cccccc"));
            setText("重新获取验证码(" + String.valueOf(seconds) + ")");
            invalidate();
            if (this.countdown != null) {
                // The label already shows the full count, so the runnable starts one lower.
                // Example: with 3, the label shows (3) at once and (2) a second later; each tick
                // lowers the count by one, and at 0 the button is restored. A count of 0 or less
                // does nothing.
                this.countdown.setSecondsLeft(seconds - 1);
                postDelayed(this.countdown, 1000);
            }
        }
    }
}
