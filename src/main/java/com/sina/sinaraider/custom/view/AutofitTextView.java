/*
 * Shrinks the text size so the whole text fits on one line within the view's width minus padding.
 * The size read right after construction is tried first. If the text is too wide, a binary search
 * between 0 and that size looks for a width close to the available width; sizes below 8 px are
 * raised to 8, and the result is applied in pixels. Fitting reruns on every text change, on a
 * width change and on every measure pass.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class AutofitTextView extends TextView {
    private float minTextSize;
    private Paint paint;
    private float precision;
    private float defaultTextSize;

    public AutofitTextView(Context context) {
        super(context);
        initDefaults();
    }

    public AutofitTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initDefaults();
    }

    private void initDefaults() {
        this.minTextSize = 8.0f;
        // Read once, after the superclass has applied any size from attributes. Later setTextSize
        // calls in autofitText do not change it, so a wider view or shorter text can grow back to
        // this size.
        this.defaultTextSize = getTextSize();
        // The search stops once its range is narrower than this many pixels.
        this.precision = 0.5f;
        this.paint = new Paint();
    }

    private void autofitText(String text, int width) {
        // A width of 0, as before the first layout, skips fitting.
        if (width > 0) {
            Context context = getContext();
            Resources system = Resources.getSystem();
            int availableWidth = (width - getPaddingLeft()) - getPaddingRight();
            float size = this.defaultTextSize;
            float maxSize = this.defaultTextSize;
            if (context != null) {
                system = context.getResources();
            }
            Resources resources = system;
            this.paint.set(getPaint());
            this.paint.setTextSize(size);
            if (this.paint.measureText(text) > ((float) availableWidth)) {
                size = searchTextSize(resources, text, (float) availableWidth, 0.0f, maxSize);
                // The 8 px floor applies even if the text then overflows.
                if (size < this.minTextSize) {
                    size = this.minTextSize;
                }
            }
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so size is applied as raw pixels.
            setTextSize(0, size);
        }
    }

    // Binary search for the text size whose measured width matches maxWidth
    private float searchTextSize(Resources resources, String text, float maxWidth, float low, float high) {
        float result;
        // low only rises after a size measured narrower than maxWidth, so apart from the starting
        // 0 it always fits. Stopping returns low for that reason. Example: assume 15 px of width
        // per size unit, maxWidth 280 and high 40. The ranges narrow to [18.4375, 18.75], which is
        // under 0.5, so 18.4375 is returned, about 276.6 px wide. An exact match returns mid at
        // once.
        float mid = (low + high) / 2.0f;
        // Unit 0 is pixels, so mid is used unchanged.
        this.paint.setTextSize(TypedValue.applyDimension(0, mid, resources.getDisplayMetrics()));
        float measureText = this.paint.measureText(text);
        if (high - low < this.precision) {
            result = low;
        } else if (measureText > maxWidth) {
            result = searchTextSize(resources, text, maxWidth, low, mid);
        } else {
            result = measureText < maxWidth ? searchTextSize(resources, text, maxWidth, mid, high) : mid;
        }
        return result;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Unlike the length check in the other text views, this refits on every text change.
        autofitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            autofitText(getText().toString(), w);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        autofitText(getText().toString(), View.MeasureSpec.getSize(widthMeasureSpec));
    }
}
