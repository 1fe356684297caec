/*
 * A small badge of bold white text on a rounded, semi-transparent red rectangle, placed over a
 * target view. With a target, construction wraps it. For a TabWidget, a FrameLayout is added into
 * the tab at tabIndex. Otherwise, the target's place in its parent is taken by a FrameLayout that
 * holds the target. In both cases the badge is added hidden. Without a target, the badge shows
 * itself at once. show and hide set the background, visibility and FrameLayout gravity from a
 * numbered position and offsets, and keep a flag that isShown returns.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {
    /**
     * ARGB with alpha CC, so the red is partly transparent.
     */
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");
    /**
     * Shared by every instance and recreated by each init, so all badges use the most recently
     * built animations.
     */
    private static Animation inAnimation = null;
    private static Animation outAnimation = null;
    private ShapeDrawable backgroundDrawable;
    private int badgeColor;
    /**
     * Passed through spToPx, which divides by scaledDensity; setTextSize then scales it back. The
     * badge text ends up 12 px on any screen, e.g. 6 sp at scaledDensity 2.
     */
    private int badgeTextSize = 12;
    private int centerRightMargin;
    private int centerTopMargin;
    private Context context;
    private int cornerRadius = 8;
    /**
     * Background resources used by hide and show only when useResBackground is true.
     */
    int hiddenBackgroundRes;
    private int horizontalOffset;
    private int horizontalPadding = 5;
    /**
     * Chooses the corner or side in applyLayoutParams, 1 to 7; the default of 2 is top-right.
     */
    private int gravityPosition;
    private boolean shown;
    int shownBackgroundRes;
    private View target;
    private int verticalOffset;
    private int tabIndex;
    boolean useResBackground = false;

    public BadgeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 16842884);
    }

    public BadgeView(Context context, View view) {
        this(context, null, 16842884, view, 0);
    }

    public BadgeView(Context context, AttributeSet attributeSet, int defStyle) {
        this(context, attributeSet, defStyle, null, 0);
    }

    public BadgeView(Context context, AttributeSet attributeSet, int defStyle, View view, int tabIndex) {
        super(context, attributeSet, defStyle);
        init(context, view, tabIndex);
    }

    private void init(Context context, View view, int tabIndex) {
        this.context = context;
        this.target = view;
        this.tabIndex = tabIndex;
        this.gravityPosition = 2;
        // Both offsets start at 5 dp; setOffset takes raw pixels.
        this.horizontalOffset = dpToPx(5);
        this.verticalOffset = this.horizontalOffset;
        this.badgeColor = DEFAULT_BADGE_COLOR;
        setTypeface(Typeface.DEFAULT_BOLD);
        int padding = dpToPx(this.horizontalPadding);
        setPadding(padding, 0, padding, 0);
        // -1 is Color.WHITE.
        setTextColor(-1);
        setTextSize(spToPx(this.badgeTextSize));
        inAnimation = new AlphaAnimation(0.0f, 1.0f);
        inAnimation.setInterpolator(new DecelerateInterpolator());
        inAnimation.setDuration(200);
        outAnimation = new AlphaAnimation(1.0f, 0.0f);
        outAnimation.setInterpolator(new AccelerateInterpolator());
        outAnimation.setDuration(200);
        this.shown = false;
        if (this.target != null) {
            // A targeted badge starts hidden and needs show; an untargeted one is visible straight
            // away.
            wrapTarget(this.target);
        } else {
            show();
        }
    }

    // Puts the target into a FrameLayout so the badge can be drawn over it
    private void wrapTarget(View view) {
        // Layout params and the index in the parent are read before removal, so the FrameLayout
        // takes the target's exact slot. For views other than TabWidget, the parent must be a
        // ViewGroup.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewParent parent = view.getParent();
        FrameLayout frameLayout = new FrameLayout(this.context);
        if (view instanceof TabWidget) {
            // The tab at tabIndex becomes the target and must be a ViewGroup. The FrameLayout
            // fills it (-1, -1 are MATCH_PARENT).
            this.target = ((TabWidget) view).getChildTabViewAt(this.tabIndex);
            ((ViewGroup) this.target).addView(frameLayout, new ViewGroup.LayoutParams(-1, -1));
            setVisibility(GONE);
            frameLayout.addView(this);
        } else {
            ViewGroup viewGroup = (ViewGroup) parent;
            int indexOfChild = viewGroup.indexOfChild(view);
            viewGroup.removeView(view);
            viewGroup.addView(frameLayout, indexOfChild, layoutParams);
            frameLayout.addView(view);
            setVisibility(GONE);
            frameLayout.addView(this);
            viewGroup.invalidate();
        }
    }

    public void show() {
        show(false, null);
    }

    public void showWithFade(boolean animate) {
        show(animate, inAnimation);
    }

    public void hide() {
        hide(false, null);
    }

    public void show(boolean animate, Animation animation) {
        if (this.useResBackground) {
            setBackgroundResource(this.shownBackgroundRes);
        }
        // Backgrounds are chosen in this order: the shown resource when enabled, otherwise any
        // existing background, otherwise a rounded shape created once and cached.
        if (getBackground() == null) {
            if (this.backgroundDrawable == null) {
                this.backgroundDrawable = createBackgroundDrawable();
            }
            setBackgroundDrawable(this.backgroundDrawable);
        }
        // Layout params are rebuilt on each show, so setPosition and setOffset take effect at the
        // next show.
        applyLayoutParams();
        if (animate) {
            startAnimation(animation);
        }
        setVisibility(VISIBLE);
        this.shown = true;
    }

    public void hide(boolean animate, Animation animation) {
        if (this.useResBackground) {
            // With resource backgrounds, a hidden badge stays visible with the hidden resource,
            // but shown is still set false.
            setBackgroundResource(this.hiddenBackgroundRes);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        if (animate) {
            startAnimation(animation);
        }
        this.shown = false;
    }

    private ShapeDrawable createBackgroundDrawable() {
        int radius = dpToPx(this.cornerRadius);
        // Eight values, one x/y radius pair for each corner.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(this.badgeColor);
        return shapeDrawable;
    }

    private void applyLayoutParams() {
        // -2 is WRAP_CONTENT for both dimensions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        switch (this.gravityPosition) {
            case 1:
                // Gravity values combine the public constants: 51 TOP|LEFT, 53 TOP|RIGHT, 83
                // BOTTOM|LEFT, 85 BOTTOM|RIGHT, 17 CENTER, 19 CENTER_VERTICAL|LEFT, 21
                // CENTER_VERTICAL|RIGHT. A position outside 1 to 7 keeps the default gravity and
                // zero margins.
                layoutParams.gravity = 51;
                layoutParams.setMargins(this.horizontalOffset, this.verticalOffset, 0, 0);
                break;
            case 2:
                layoutParams.gravity = 53;
                layoutParams.setMargins(0, this.verticalOffset, this.horizontalOffset, 0);
                break;
            case 3:
                layoutParams.gravity = 83;
                layoutParams.setMargins(this.horizontalOffset, 0, 0, this.verticalOffset);
                break;
            case 4:
                layoutParams.gravity = 85;
                layoutParams.setMargins(0, 0, this.horizontalOffset, this.verticalOffset);
                break;
            case 5:
                layoutParams.gravity = 17;
                layoutParams.setMargins(0, this.centerTopMargin, this.centerRightMargin, 0);
                break;
            case 6:
                layoutParams.gravity = 19;
                layoutParams.setMargins(this.horizontalOffset, 0, 0, 0);
                break;
            case 7:
                layoutParams.gravity = 21;
                layoutParams.setMargins(0, 0, this.horizontalOffset, 0);
                break;
        }
        setLayoutParams(layoutParams);
    }

    @Override
    public boolean isShown() {
        return this.shown;
    }

    public void setPosition(int position) {
        this.gravityPosition = position;
    }

    public void setOffset(int horizontal, int vertical) {
        this.horizontalOffset = horizontal;
        this.verticalOffset = vertical;
    }

    private int dpToPx(int dp) {
        // Unit 1 is dip, and the cast truncates: 5 dp is 10 px at density 2.0 and 7 px at density
        // 1.5.
        return (int) TypedValue.applyDimension(1, (float) dp, getResources().getDisplayMetrics());
    }

    private float spToPx(int value) {
        return ((float) value) / getResources().getDisplayMetrics().scaledDensity;
    }
}
