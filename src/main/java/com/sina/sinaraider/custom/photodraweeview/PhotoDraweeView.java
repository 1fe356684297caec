/*
 * Shows a photo through an image matrix that starts fitted and centred, then changes in place as
 * TouchGestureDetector reports gestures back to this view. Drags translate the matrix. Pinches
 * scale it about the fingers, while scale tracks the zoom over the fit, clamped between 1 and
 * MAX_SCALE. A new image size, a new view size, or a pinch that ends at the fitted zoom all
 * rebuild the matrix through fit.
 */
package com.sina.sinaraider.custom.photodraweeview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee whose photo is zoomed with two fingers (up to MAX_SCALE times its fitted size) and moved
 * with one. The photo is drawn through the image matrix, fitted into the view by updateImageSize;
 * zooming back to the fitted size centres it again.
 */
public class PhotoDraweeView extends SimpleDraweeView implements GestureListener {
    private static final float MAX_SCALE = 3f;

    /**
     * The one matrix the photo is drawn with; every gesture edits it and hands it back through
     * setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    private TouchGestureDetector gestureDetector;
    private int imageWidth;
    private int imageHeight;
    /** the zoom over the fitted size */
    private float scale = 1f;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // MATRIX makes the view draw with the image matrix instead of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new TouchGestureDetector(getContext(), this);
    }

    /**
     * The size in pixels of the image now shown: it is fitted into the view, centred.
     */
    public void updateImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        fit();
    }

    private void fit() {
        scale = 1f;
        matrix.reset();
        // Until both the image size and the view size are known, the matrix stays identity. For
        // example, a 1000×500 image in a 500×500 view is halved to 500×250 and moved down 125 px
        // to centre it.
        if (imageWidth > 0 && imageHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, imageWidth, imageHeight), new RectF(0, 0, getWidth(), getHeight()),
                    Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size refits the photo and drops any zoom.
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches go to the detector, and its return value decides whether this view keeps the
        // touch stream.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onDrag(float dx, float dy) {
        // The translation is post-applied, so the move is in screen pixels whatever the zoom.
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /**
     * The photo stops where the drag left it.
     */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // At a zoom of 2, a factor of 2 gives 3 rather than 4, so the matrix is scaled by 3 / 2 =
        // 1.5. At a zoom of 1, a shrinking factor scales by 1 and changes nothing.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
        matrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        setImageMatrix(matrix);
    }

    @Override
    public void onScaleEnd() {
        // A pinch that ends at the fitted zoom also recentres the photo, undoing any drag.
        if (scale <= 1f) {
            fit();
        }
    }
}
