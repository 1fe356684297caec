/*
 * Callbacks a touch detector makes after reading the touches. PhotoDraweeView implements all four
 * and turns them into moves and scales of its image matrix.
 */
package com.sina.sinaraider.custom.photodraweeview;

/**
 * Hears the gestures TouchGestureDetector makes out of the touches: drags (in pixels), flings (in
 * pixels per second) and pinch scales about a focus point.
 */
public interface GestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
