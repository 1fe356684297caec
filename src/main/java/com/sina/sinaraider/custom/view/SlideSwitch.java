/*
 * Draws a two-state toggle: a gray track tinted with the theme color at an alpha that follows the
 * thumb, plus a white thumb. Shape 1 uses plain rectangles with a half-width thumb, and any other
 * shape uses rounded rectangles with a square thumb. Dragging moves thumbX between thumbMinX and
 * thumbMaxX relative to anchorX. On release the state is chosen from the thumb's halfway point (a
 * tap flips it) and passed to animateToggle, which runs SlideSwitchAnimation on a new thread.
 * setOpen stores the state, recomputes position and alpha through updateLayout, redraws and
 * notifies the listener.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sina.sinaraider.support.R;

public class SlideSwitch extends View {

    private Paint paint = new Paint();

    /**
     * Fallback when the themeColor attribute is absent.
     */
    private static final int defaultThemeColor = Color.parseColor("#ff00ee00");

    private Rect trackRect, thumbRect;
    private int themeColor;

    /**
     * Thumb x when the current drag began; during a move the finger's horizontal travel is added
     * to it. Release and updateLayout reset it.
     */
    int anchorX;
    private int touchDownX;
    private int touchMoveX;
    /**
     * Inset in pixels between the track and the thumb, taken from the corner attribute; it is also
     * the thumb's minimum x.
     */
    private int cornerRadius = 1;
    private int dragDelta = 0;

    /**
     * thumbX stays within thumbMinX..thumbMaxX, and alpha (0 to 255) is how strongly the theme
     * color shows.
     */
    int thumbMaxX;
    int thumbMinX;
    int thumbX;
    int alpha;
    boolean isOpen;

    SwitchListener listener = null;

    private boolean dragEnabled = true;

    private int shape;

    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.slideswitch);
        themeColor = typedArray.getColor(R.styleable.slideswitch_themeColor, defaultThemeColor);
        isOpen = typedArray.getBoolean(R.styleable.slideswitch_isOpen, false);
        // Shape defaults to 1, the rectangular style.
        shape = typedArray.getInt(R.styleable.slideswitch_shape, 1);
        cornerRadius = typedArray.getInt(R.styleable.slideswitch_corner, cornerRadius);
        typedArray.recycle();

        // Starts the anchor at the closed position; updateLayout replaces it after measuring.
        anchorX = cornerRadius;
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Pixel sizes used when unconstrained, or as a cap under AT_MOST.
        int desiredWidth = 280;
        int desiredHeight = 140;

        int width = measureDimension(desiredWidth, widthMeasureSpec);
        int height = measureDimension(desiredHeight, heightMeasureSpec);
        // Only shape 2 widens a view narrower than its height, to twice the height, so the square
        // thumb has room to travel.
        if (shape == 2 && width < height) {
            width = height * 2;
        }

        setMeasuredDimension(width, height);

        // Runs on every measure pass, which also snaps the thumb back to the position that matches
        // isOpen.
        updateLayout();
    }

    public void updateLayout() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        trackRect = new Rect(0, 0, width, height);

        thumbMinX = cornerRadius;
        if (shape == 1) {
            // The rectangular thumb is half the width, so it travels from cornerRadius to width /
            // 2.
            thumbMaxX = width / 2;
            if (isOpen) {
                thumbX = thumbMaxX;
                alpha = 255;
            } else {
                thumbX = cornerRadius;
                alpha = 0;
            }
            anchorX = thumbX;
        } else {
            // The round thumb is a square of side height - 2 * cornerRadius, and its maximum x
            // leaves cornerRadius free at the right. Example: 280x140 with cornerRadius 1 gives a
            // side of 138 and thumbMaxX = 280 - 138 - 1 = 141.
            thumbMaxX = width - (height - cornerRadius * 2) - cornerRadius;
            if (isOpen) {
                thumbX = thumbMaxX;
                alpha = 255;
            } else {
                thumbX = cornerRadius;
                alpha = 0;
            }
            anchorX = thumbX;
        }

    }

    /**
     * EXACTLY takes the spec size, AT_MOST the smaller of the default and the spec, and
     * UNSPECIFIED the default. Example: a default of 280 under AT_MOST 200 yields 200.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        } else {
            result = defaultSize;
        }

        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        if (shape == 1) {

            paint.setColor(Color.GRAY);
            canvas.drawRect(trackRect, paint);

            paint.setColor(themeColor);
            // setAlpha must follow setColor, because setColor replaces the paint's alpha with the
            // color's own. The theme layer therefore fades in over the gray as the thumb moves
            // right.
            paint.setAlpha(alpha);
            canvas.drawRect(trackRect, paint);

            thumbRect = new Rect(thumbX, cornerRadius, thumbX + getMeasuredWidth() / 2 - cornerRadius, getMeasuredHeight() - cornerRadius);
            // Setting white also restores full opacity for the thumb.
            paint.setColor(Color.WHITE);
            canvas.drawRect(thumbRect, paint);
        } else {
            // A corner radius close to half the height makes the track and thumb ends nearly
            // semicircular.
            int radius = trackRect.height() / 2 - cornerRadius;
            paint.setColor(Color.GRAY);
            canvas.drawRoundRect(new RectF(trackRect), radius, radius, paint);

            paint.setColor(themeColor);
            paint.setAlpha(alpha);
            canvas.drawRoundRect(new RectF(trackRect), radius, radius, paint);

            thumbRect = new Rect(thumbX, cornerRadius, thumbX + trackRect.height() - cornerRadius * 2, trackRect.height() - cornerRadius);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(thumbRect), radius, radius, paint);

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off, the base View handles the event; otherwise every event is consumed by
        // returning true.
        if (!dragEnabled) {
            return super.onTouchEvent(event);
        }
        int curX;

        switch (android.support.v4.view.MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:

                // Screen coordinates are used, so the drag delta is measured against the screen
                // rather than the view.
                touchDownX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:

                touchMoveX = (int) event.getRawX();
                dragDelta = touchMoveX - touchDownX;
                // The thumb follows the finger from its anchor and is clamped to the track.
                // Example: anchor 1, max 141 and a finger moved 200 to the right give 201, clamped
                // to 141.
                curX = dragDelta + anchorX;
                if (curX > thumbMaxX) {
                    curX = thumbMaxX;
                }
                if (curX < thumbMinX) {
                    curX = thumbMinX;
                }
                if (curX >= thumbMinX && curX <= thumbMaxX) {
                    thumbX = curX;

                    // Alpha scales linearly with position: x 141 of max 141 gives 255, and x 70
                    // gives 126.
                    alpha = (int) ((float) curX * 255 / thumbMaxX);

                    invalidateSafely();
                }
                break;
            case MotionEvent.ACTION_UP:

                // Measured from the down point to the up point, so a drag that returns to its
                // start counts as a tap.
                int moveDistance = (int) (event.getRawX() - touchDownX);
                anchorX = thumbX;

                boolean isSwitchOn = false;
                // Past half of thumbMaxX counts as on. With max 141 the half is 70, so a thumb at
                // 71 turns on and one at 70 stays off.
                if (anchorX > thumbMaxX / 2) {
                    isSwitchOn = true;
                }
                // a tap (barely moved) toggles the current state
                if (Math.abs(moveDistance) < 3) {
                    isSwitchOn = !isSwitchOn;
                }
                // The target state goes to the animation thread instead of being applied here.
                animateToggle(isSwitchOn);
                break;
        }

        return true;
    }

    /**
     * invalidate must be called on the UI thread, so any other thread uses postInvalidate.
     */
    final void invalidateSafely() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public interface SwitchListener {
        void onOpen();

        void onClose();
    }

    public void setOnSwitchListener(SwitchListener listener) {
        this.listener = listener;
    }

    public void animateToggle(boolean isDrawOn) {
        // Each call creates its own handler and starts its own thread.
        SlideSwitchHandler handler = new SlideSwitchHandler(this);
        Thread thread = new Thread(new SlideSwitchAnimation(this, isDrawOn, handler));
        thread.start();
    }

    /**
     * The listener is notified on every call, even when the state does not change.
     */
    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
        updateLayout();
        invalidateSafely();
        if (listener != null) {
            if (isOpen) {
                listener.onOpen();
            } else {
                listener.onClose();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle unpacks; its inner superclass state is passed on. The restored isOpen
        // reaches the thumb at the next updateLayout, such as the next measure pass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            isOpen = bundle.getBoolean("isOpen");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The keys written here must match those read in onRestoreInstanceState.
        Parcelable superState = super.onSaveInstanceState();
        Bundle state = new Bundle();
        state.putParcelable("instanceState", superState);
        state.putBoolean("isOpen", isOpen);
        return state;
    }
}
