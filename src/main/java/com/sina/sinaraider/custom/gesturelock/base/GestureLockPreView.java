/*
 * Draws one cell of the gesture preview as a circle sized to fit the smaller side of its measured
 * area. onMeasure derives the center and radius, and onDraw paints either a filled circle in the
 * finger-on color or a thin ring in the no-finger color, depending on the mode set through
 * setMode.
 */
package com.sina.sinaraider.custom.gesturelock.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class GestureLockPreView extends View {

	private Paint paint;
	
	private float radius;
	private float centerX;
	private float centerY;
	private float side;
	private float measuredHeight;
	private int noFingerColor;
	private int fingerOnColor;
	
	enum Mode {
		STATUS_NO_FINGER, STATUS_FINGER_ON
	};

	private Mode mode = Mode.STATUS_NO_FINGER;
	
	private int strokeWidth = 2;

	public GestureLockPreView(Context context, int noFingerColor, int fingerOnColor) {
		super(context);
		this.noFingerColor = noFingerColor;
		this.fingerOnColor = fingerOnColor;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Without this, onDraw would not be called for this view.
		setWillNotDraw(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		side = MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

		// The smaller side is used so the circle fits; for a 40 by 50 area, side 40 gives center
		// (20, 20) and radius 20 - 2 = 18.
		side = side < measuredHeight ? side : measuredHeight;

		centerY = centerX = radius = side / 2;

		// Pulling the radius in by the stroke width keeps the edge of the circle inside the view
		// bounds.
		radius -= strokeWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		switch (mode) {
		case STATUS_FINGER_ON:
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(fingerOnColor);
			canvas.drawCircle(centerX, centerY, radius, paint);
			break;

		case STATUS_NO_FINGER:
			// Integer division makes the ring 1 pixel wide when strokeWidth is 2.
			paint.setStrokeWidth(strokeWidth / 2);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(noFingerColor);
			canvas.drawCircle(centerX, centerY, radius, paint);
		
			break;
		}
	}
	
	/**
	 * invalidate makes the mode change visible on the next draw pass.
	 */
	public void setMode(Mode mode) {
		this.mode = mode;
		invalidate();
	}
}
