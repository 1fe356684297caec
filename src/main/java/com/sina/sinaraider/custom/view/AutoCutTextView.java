/*
 * Shortens a TextView's text until it fits the view's width minus padding, by dropping characters
 * from the end one at a time. Fitting reruns when the text length changes, when the width changes
 * and on every measure pass. The setText inside fitTextToWidth fires onTextChanged again, which
 * measures the shortened string, finds it fits and sets the same length, so it stops there.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Pattern;

public class AutoCutTextView extends TextView {
    /**
     * Each constructor sets both flags to true, and this class has no setter for either.
     */
    private boolean autoCut;
    private Paint paint;
    private boolean stripTrailingColon;

    public AutoCutTextView(Context context) {
        super(context);
        this.autoCut = true;
        this.stripTrailingColon = true;
        initPaint();
    }

    public AutoCutTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.autoCut = true;
        this.stripTrailingColon = true;
        initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
    }

    protected void fitTextToWidth(String text, int width) {
        if (width > 0 && this.autoCut) {
            Context context = getContext();
            Resources system = Resources.getSystem();
            // Padding is taken from the width so the check uses only the content area; padding
            // wider than the view makes maxWidth negative.
            int availableWidth = (width - getPaddingLeft()) - getPaddingRight();
            String fitted = text;
            float maxWidth = (float) availableWidth;
            Resources resources = context != null ? context.getResources() : system;
            // The view's paint is copied into a private Paint, so measuring uses the drawn font
            // without changing the view's own paint.
            this.paint.set(getPaint());
            this.paint.setTextSize(getTextSize());
            if (this.paint.measureText(fitted) > maxWidth) {
                fitted = trimToWidth(resources, fitted, maxWidth);
            }
            setText(fitted);
        }
    }

    /**
     * Recursive: each call drops the last character, then, with stripTrailingColon set, also drops
     * a new last character from the regex class (which also contains '|'). It repeats until the
     * result measures within maxWidth. Example: "价格：12" too wide goes to "价格：1", then cutting
     * gives "价格：", the colon is dropped and "价格" is returned if it fits. An empty or null string
     * is returned unchanged.
     */
    protected String trimToWidth(Resources resources, String text, float maxWidth) {
        if (text == null || text.length() == 0) {
            return text;
        }
        String cut = text.substring(0, text.length() - 1);
        if (this.stripTrailingColon) {
            String lastChar = cut.length() > 0 ? cut.substring(cut.length() - 1, cut.length()) : cut;
            // Do not leave an opening bracket or a colon at the end of the cut text
            if (lastChar.length() > 0 && Pattern.compile("[（|：|(|:]*").matcher(lastChar).matches()) {
                cut = cut.substring(0, cut.length() - 1);
            }
        }
        if (this.paint.measureText(cut) > maxWidth) {
            return trimToWidth(resources, cut, maxWidth);
        }
        return cut;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // A replacement of the same length is not refitted.
        if (lengthBefore != lengthAfter) {
            fitTextToWidth(text.toString(), getWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitTextToWidth(getText().toString(), w);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass, using the size offered by the parent.
        fitTextToWidth(getText().toString(), View.MeasureSpec.getSize(widthMeasureSpec));
    }
}
