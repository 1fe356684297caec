/*
 * One point of the lock grid, drawn from its mode and its arrow angle. setMode and setArrowDegree
 * store a value and invalidate. onDraw then works out every size from the current view size, so a
 * point of any size draws to scale. The three colours are fixed at construction.
 */
package com.sina.sinaraider.custom.gesturelock.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * One point of the lock grid: an outlined circle while untouched, a ring with a filled center while
 * the finger is on it, the same in the finger-up color after release. A point that leads to a next
 * one shows a small arrow toward it.
 */
public class GestureLockView extends View {

	public enum Mode {
		STATUS_NO_FINGER, STATUS_FINGER_ON, STATUS_FINGER_UP
	}

	/**
	 * Starts untouched; the grid changes it as the finger joins and leaves.
	 */
	private Mode mode = Mode.STATUS_NO_FINGER;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path arrow = new Path();
	/**
	 * -1: no arrow
	 */
	private int arrowDegree = -1;
	private final int noFingerColor;
	private final int fingerOnColor;
	private final int fingerUpColor;

	public GestureLockView(Context context, int noFingerColor, int fingerOnColor, int fingerUpColor) {
		super(context);
		this.noFingerColor = noFingerColor;
		this.fingerOnColor = fingerOnColor;
		this.fingerUpColor = fingerUpColor;
	}

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
		invalidate();
	}

	public void setArrowDegree(int degree) {
		this.arrowDegree = degree;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The smaller side keeps the circles round in a view that is not square.
		float side = Math.min(getWidth(), getHeight());
		float center = side / 2;
		// The stroke is a fortieth of the side but at least 2 px, and the radius is reduced by it
		// so the ring stays inside the view. A 100 px side gives a 2.5 px stroke and a 47.5 px
		// radius.
		float stroke = Math.max(2, side / 40);
		float radius = center - stroke;
		paint.setStrokeWidth(stroke);
		if (mode == Mode.STATUS_NO_FINGER) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(noFingerColor);
			canvas.drawCircle(center, center, radius, paint);
			return;
		}
		// Every mode other than untouched draws the ring plus a dot a third of the radius wide;
		// only the colour differs.
		paint.setColor(mode == Mode.STATUS_FINGER_ON ? fingerOnColor : fingerUpColor);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(center, center, radius, paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(center, center, radius / 3, paint);
		if (arrowDegree != -1) {
			// a small triangle above the center, turned toward the next point (0 degrees = up)
			float size = radius / 5;
			arrow.reset();
			// With a 47.5 px radius the size is 9.5, so the tip sits about 15.8 + 19 px above the
			// centre and the base 9.5 px lower, just outside the dot.
			arrow.moveTo(center, center - radius / 3 - size * 2);
			arrow.lineTo(center - size, center - radius / 3 - size);
			arrow.lineTo(center + size, center - radius / 3 - size);
			arrow.close();
			canvas.save();
			// Rotated about the centre, so the angle turns the arrow clockwise from straight up;
			// restore undoes the turn afterwards.
			canvas.rotate(arrowDegree, center, center);
			canvas.drawPath(arrow, paint);
			canvas.restore();
		}
	}
}
