/*
 * A RelativeLayout that, after the normal size handling, passes each size change with its new and
 * old width and height to an optional listener. Measure and layout simply defer to RelativeLayout.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
    /**
     * Only one listener is held; setting another replaces it, and setting null stops the
     * callbacks.
     */
    private SizeChangedListener sizeChangedListener;

    public interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener runs after RelativeLayout has handled the change, and is skipped while none
        // is set.
        if (this.sizeChangedListener != null) {
            this.sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }
}
