/*
 * Draws a circular progress indicator: a filled disc in the round color, then either a ring arc or
 * a pie sector whose sweep is proportional to progress over max. Colors, sizes, max and style come
 * from the RoundProgressBar styled attributes in the three-argument constructor, and each one has
 * a default. setProgress stores a clamped value and requests a redraw, so onDraw reads the
 * progress and max fields on its next pass.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.AppUtil;

public class RoundProgressBar extends View {
    private Paint progressPaint;

    private Paint bgPaint;

    private int roundColor;

    private int roundProgressColor;

    private int textColor;

    private float integerTextSize;

    private float decimalTextSize;

    private float roundWidth;

    /**
     * Held as a float so the sweep 360 * progress / max divides in floating point; it is read from
     * an integer attribute that defaults to 100.
     */
    private float max;

    /**
     * Current value, kept between 0 and max by setProgress; starts at 0, which draws an empty arc.
     */
    private float progress;

    private boolean textIsDisplayable;

    /**
     * 0: ring (stroke), 1: filled sector
     */
    private int style;

    private int roundProgressBgColor;

    /**
     * Clears no flags and sets anti-aliasing and bitmap filtering on every paint drawn through the
     * canvas it is installed on.
     */
    private PaintFlagsDrawFilter drawFilter;

    private String textPrefix = null;
    private String textSuffix = null;
    private String textFormat = null;

    public RoundProgressBar(Context context) {
        this(context, null);
    }
    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so every instance reads its attributes in
     * this constructor.
     */
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progressPaint = new Paint();
        bgPaint = new Paint();
        progressPaint.setAntiAlias(true);
        bgPaint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

        // The TypedArray must be recycled after the last read, which the end of this constructor
        // does.
        TypedArray roundProgressArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        roundColor = roundProgressArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.GRAY);
        roundProgressColor = roundProgressArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.RED);
        roundProgressBgColor = roundProgressArray.getColor(R.styleable.RoundProgressBar_roundProgressBgColor, Color.TRANSPARENT);
        textColor = roundProgressArray.getColor(R.styleable.RoundProgressBar_textColor, Color.BLACK);
        // Text sizes default to 20sp and 15sp converted to pixels, and the ring width defaults to
        // 10dp.
        integerTextSize = roundProgressArray.getDimension(R.styleable.RoundProgressBar_textIntegerSize, AppUtil.spToPx(getContext(), 20.0F));
        decimalTextSize = roundProgressArray.getDimension(R.styleable.RoundProgressBar_textDecimalSize, AppUtil.spToPx(getContext(), 15.0F));
        roundWidth = roundProgressArray.getDimension(R.styleable.RoundProgressBar_roundWidth, AppUtil.dpToPx(getContext(), 10.0F));
        max = roundProgressArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = roundProgressArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = roundProgressArray.getInt(R.styleable.RoundProgressBar_style, 0);
        roundProgressArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(drawFilter);

        // Geometry assumes a square view because the center is taken from the width alone; the
        // radius leaves roundWidth of margin. Example: width 200 and roundWidth 10 give center 100
        // and radius 90.
        int center = getWidth() / 2;
        int radius = (int) (center - roundWidth);

        progressPaint.setColor(roundColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setAntiAlias(true);

        // The disc is filled, so the stroke width set above has no effect on it.
        canvas.drawCircle(center, center, radius, progressPaint);

        progressPaint.setStrokeWidth(0);
        progressPaint.setColor(textColor);
        progressPaint.setTextSize(integerTextSize);
        progressPaint.setTypeface(Typeface.DEFAULT_BOLD);

        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setColor(roundProgressColor);
        bgPaint.setStrokeWidth(roundWidth);
        bgPaint.setColor(roundProgressBgColor);

        // The box reaches half a stroke beyond the radius, so a stroke of width roundWidth spans
        // radius to radius + roundWidth and ends at the view edge. With center 100, radius 90 and
        // roundWidth 10, the box runs from 5 to 195.
        RectF oval = new RectF(center - radius - roundWidth / 2,
                center - radius - roundWidth / 2,
                center + radius + roundWidth / 2,
                center + radius + roundWidth / 2);

        switch (style) {
            case 0: {
                progressPaint.setStyle(Paint.Style.STROKE);
                bgPaint.setStyle(Paint.Style.STROKE);
                // The full track is drawn first so that the progress arc paints over it; both arcs
                // start at 270 degrees (12 o'clock) and sweep clockwise. Progress 25 of 100 gives
                // a 90-degree sweep that ends at 3 o'clock.
                canvas.drawArc(oval, 270, 360, false, bgPaint);
                canvas.drawArc(oval, 270, 360 * progress / max, false, progressPaint);
                break;
            }
            case 1: {
                progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Sector style draws no background track, and it draws nothing at all for zero
                // progress.
                if (progress != 0) {
                    canvas.drawArc(oval, 270, 360 * progress / max, true, progressPaint);  //true则绘制扇形
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Negative values throw IllegalArgumentException, and values above max are clamped, so 150
     * with max 100 stores 100. postInvalidate lets this run off the UI thread.
     */
    public synchronized void setProgress(int progress) {
        float realProgress = progress;
        if (realProgress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (realProgress > max) {
            realProgress = max;
        }
        if (realProgress <= max) {
            this.progress = realProgress;
            postInvalidate();
        }
    }

}
