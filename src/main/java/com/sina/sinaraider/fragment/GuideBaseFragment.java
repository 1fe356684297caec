/*
 * Runs an image guide in a full-screen translucent dialog. onCreateView makes a dimmed container
 * that catches every tap, resets the step and lets the subclass place the first image. Images are
 * positioned against a target view in window coordinates through placeUnderTarget, which needs
 * setTargetView to be called first. Each tap counts one step until the count set by setStepCount
 * is passed.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A guide shown step by step over the whole screen: a dimmed dialog holding one image, placed under the view the
 * current step points at (setTargetView, then layoutFirstGuide/layoutSecondGuide/layoutThirdGuide). Each tap goes
 * one step on (currentStep); the subclass lays out the first step (showFirstStep) and the next ones in onClick. A tap
 * past the step count ends the guide (finishGuide).
 */
public abstract class GuideBaseFragment extends DialogFragment implements View.OnClickListener {

    protected ImageView guideImage;
    protected ViewGroup guideContainer;
    protected int currentStep;
    /**
     * Zero until setStepCount is called; left at zero, the first tap ends the guide.
     */
    private int stepCount;
    private View targetView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and a translucent full-screen theme, so the dim container covers the whole
        // screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        guideContainer = new RelativeLayout(getActivity());
        guideContainer.setBackgroundColor(0x99000000);
        // Taps anywhere on the dim layer reach onClick, which counts the steps.
        guideContainer.setOnClickListener(this);
        guideImage = new ImageView(getActivity());
        // Reset each time the view is built, before the subclass lays out the first step.
        currentStep = 0;
        showFirstStep();
        return guideContainer;
    }

    public abstract void showFirstStep();

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /** The image under the target view, from its left edge: x, y in dp. */
    public void layoutFirstGuide(ImageView image, int x, int y) {
        placeUnderTarget(image, x, y, false);
    }

    /** As the first step. */
    public void layoutSecondGuide(ImageView image, int x, int y) {
        placeUnderTarget(image, x, y, false);
    }

    /** The image under the target view, ending at its right edge: x, y in dp. */
    public void layoutThirdGuide(ImageView image, int x, int y) {
        placeUnderTarget(image, x, y, true);
    }

    /**
     * Does nothing until setTargetView has been called. The image must already carry
     * RelativeLayout params, so it has to sit inside a RelativeLayout such as guideContainer. The
     * x and y offsets are in dp and are added to the target's window position.
     */
    private void placeUnderTarget(ImageView image, int x, int y, boolean alignRight) {
        if (targetView == null) {
            return;
        }
        int[] at = new int[2];
        targetView.getLocationInWindow(at);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // Example: a target whose top is at 100 px and which is 50 px tall, with y = 10 at density
        // 2, gives 100 + 50 + 20 = 170 px from the top.
        params.topMargin = at[1] + targetView.getHeight() + dp(y);
        if (alignRight) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The distance from the root's right edge to the target's right edge, plus dp(x). A
            // root 720 px wide and a target at left 600 that is 80 px wide, with x = 0, give 40.
            params.rightMargin = targetView.getRootView().getWidth() - at[0] - targetView.getWidth() + dp(x);
        } else {
            params.leftMargin = at[0] + dp(x);
        }
        image.setLayoutParams(params);
    }

    /**
     * Converts dp to pixels using the display density and truncates toward zero.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * With stepCount 2, the first tap moves to step 1 and the second to step 2; the third makes 3,
     * which is past 2, and ends the guide.
     */
    @Override
    public void onClick(View view) {
        currentStep++;
        if (currentStep > stepCount) {
            finishGuide();
        }
    }

    /**
     * Allows the dismiss even after the activity has saved its state, where a plain dismiss would
     * throw.
     */
    protected void finishGuide() {
        dismissAllowingStateLoss();
    }

    /**
     * False before the dialog exists and after it is gone.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
