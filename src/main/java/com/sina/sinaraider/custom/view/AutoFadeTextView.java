/*
 * Fades out text that is wider than the view instead of cutting it. When the text is wider than
 * width minus padding, the view is left-aligned and its own paint gets a horizontal gradient from
 * the text colour to transparent, ending at the content's right edge. Otherwise the horizontal
 * gravity becomes center and the shader is removed. The check reruns on a change in text length, a
 * change in width and every measure pass.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AutoFadeTextView extends TextView {
    /**
     * Each constructor sets this to true, and this class has no setter for it.
     */
    private boolean enabled;
    private Paint paint;

    public AutoFadeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.enabled = true;
        initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
    }

    protected void fadeTextToWidth(String text, int width) {
        if (width > 0 && this.enabled) {
            Context context = getContext();
            Resources system = Resources.getSystem();
            int availableWidth = width - getPaddingLeft() - getPaddingRight();
            if (context != null) {
                system = context.getResources();
            }
            // A private Paint copy is used for measuring, so only the explicit setShader calls
            // change the view's paint.
            this.paint.set(getPaint());
            this.paint.setTextSize(getTextSize());
            if (this.paint.measureText(text) > availableWidth) {
                // 3 is Gravity.LEFT, added to the existing gravity bits so that the start of the
                // text stays in view.
                setGravity(getGravity() | 3);
                float fitWidth = measureFadeWidth(system, text, availableWidth);
                // The fade covers the last 70 px, or starts where the fitting text ends
                float fadeStart = availableWidth > availableWidth - fitWidth + 70.0f ? availableWidth - 70.0f : fitWidth;
                LinearGradient gradient = new LinearGradient(fadeStart, 0.0f, availableWidth, 0.0f,
                        new int[]{getCurrentTextColor(), Color.TRANSPARENT}, new float[]{0.0f, 1.0f},
                        Shader.TileMode.CLAMP);
                getPaint().setShader(gradient);
            } else {
                // Keeps only the vertical bits and adds 1, Gravity.CENTER_HORIZONTAL.
                setGravity((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) | 1);
                getPaint().setShader(null);
            }
        }
    }

    /**
     * Returns the width of the longest prefix that fits, found by dropping one end character per
     * recursive call. Example: if "abcdef" is too wide and "abcd" measures 280 against a maxWidth
     * of 300, the result is 280. Empty or null text returns maxWidth.
     */
    protected float measureFadeWidth(Resources resources, String text, float maxWidth) {
        if (text == null || text.length() == 0) {
            return maxWidth;
        }
        String cut = text.substring(0, text.length() - 1);
        float measureText = this.paint.measureText(cut);
        return measureText > maxWidth ? measureFadeWidth(resources, cut, maxWidth) : measureText;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (lengthBefore != lengthAfter) {
            fadeTextToWidth(text.toString(), getWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fadeTextToWidth(getText().toString(), w);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        fadeTextToWidth(getText().toString(), View.MeasureSpec.getSize(widthMeasureSpec));
    }
}
