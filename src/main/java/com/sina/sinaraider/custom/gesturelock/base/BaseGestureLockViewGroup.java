/*
 * Lays out a square of GestureLockView points once a size is known, and draws the gesture over
 * them. Subclasses handle the touches: they add point ids to choose, extend path, move lastPathX,
 * lastPathY and lineEnd, and report through gestureListener. This class draws that state over the
 * children and compares choose with the answer. It also clears everything between gestures and
 * adapts an OnGestureListener onto gestureListener.
 */
package com.sina.sinaraider.custom.gesturelock.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Square grid of lock points (ids 1..n*n, row by row, as in GestureLockPreViewGroup), created at
 * the first measure. A subclass handles the touches: it fills choose, extends path and reports to
 * gestureListener; this base draws the path and the guide line to lineEnd, and checks the answer.
 * The verify screen's OnGestureListener is served through the same gestureListener.
 */
public abstract class BaseGestureLockViewGroup extends RelativeLayout {

	/**
	 * The raw events a subclass reports: a point joined, a gesture finished with its match result,
	 * and the unmatched tries used up.
	 */
	public interface OnGestureLockViewListener {
		void onBlockSelected(int id);

		void onGestureEvent(boolean matched);

		void onUnmatchedExceedBoundary();
	}

	public interface OnGestureListener {
		/**
		 * A gesture of at least the minimum point count was drawn.
		 */
		void onGestureComplete(boolean matched);

		void onPointSelected(int id);

		/**
		 * The tries are used up.
		 */
		void onTouchDown();
	}

	/**
	 * One paint for both the path and the guide line; createPoints sets its width from the grid
	 * size.
	 */
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The lines between chosen points, built by the subclass and cleared by reset.
	 */
	protected Path path = new Path();
	/**
	 * Where the guide line ends. It is drawn from lastPathX and lastPathY only while choose holds
	 * points.
	 */
	protected Point lineEnd = new Point();
	protected int lastPathX;
	protected int lastPathY;
	/**
	 * Ids of the points joined so far, in order, each between 1 and gridCount * gridCount.
	 */
	protected List<Integer> choose = new ArrayList<Integer>();
	protected GestureLockView[] gestureLockViews;
	protected int noFingerColor = 0xff939090;
	protected int fingerOnColor = 0xff5577fc;
	protected int fingerUpColor = 0xfff0503c;
	/**
	 * Number of unmatched tries allowed. It is stored here for the subclass, and setMaxTryCount
	 * writes the same field.
	 */
	protected int unMatchExceedBoundary = 5;
	protected OnGestureLockViewListener gestureListener;

	private int gridCount = 3;
	private float pathWidthRatio = 0.03f;
	private float spacingRatio = 0.7f;
	private List<Integer> answer;
	/**
	 * Gestures with fewer points than this are dropped by the adapter in setOnGestureListener; 1
	 * lets any gesture through.
	 */
	private int minPointCount = 1;

	public BaseGestureLockViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseGestureLockViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setColor(fingerOnColor);
		setWillNotDraw(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The grid is square, so it takes the smaller of the two offered sizes.
		int side = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		// Points are built once, at the first measure with a non-zero size; later size changes
		// keep them.
		if (gestureLockViews == null && side > 0) {
			createPoints(side);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void createPoints(int side) {
		gestureLockViews = new GestureLockView[gridCount * gridCount];
		// a row holds gridCount points and gridCount + 1 gaps of spacingRatio points each
		int itemSize = (int) (side / (gridCount + (gridCount + 1) * spacingRatio));
		// With 3 points and a ratio of 0.7, the side splits into 3 + 4 × 0.7 = 5.8 parts, so a 580
		// px side gives 100 px points and 70 px gaps.
		int gap = (int) (itemSize * spacingRatio);
		// The line width scales with the grid: 0.03 of a 580 px side is about 17 px.
		paint.setStrokeWidth(side * pathWidthRatio);
		for (int i = 0; i < gestureLockViews.length; i++) {
			gestureLockViews[i] = new GestureLockView(getContext(), noFingerColor, fingerOnColor, fingerUpColor);
			// Ids start at 1 because RelativeLayout reads an anchor of 0 as no rule; these ids are
			// also the values held in choose and the answer.
			gestureLockViews[i].setId(i + 1);
			LayoutParams lp = new LayoutParams(itemSize, itemSize);
			// Each point sits right of the one before it in its row and below the one a row above;
			// the first point sits at the top left.
			if (i % gridCount != 0) {
				lp.addRule(RIGHT_OF, gestureLockViews[i - 1].getId());
			}
			if (i >= gridCount) {
				lp.addRule(BELOW, gestureLockViews[i - gridCount].getId());
			}
			// Only the first column gets a left gap and only the first row a top gap, while every
			// point gets a right and a bottom gap, so exactly one gap lies between neighbours.
			lp.setMargins(i % gridCount == 0 ? gap : 0, i < gridCount ? gap : 0, gap, gap);
			addView(gestureLockViews[i], lp);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the lines lie over the points.
		super.dispatchDraw(canvas);
		canvas.drawPath(path, paint);
		if (!choose.isEmpty()) {
			canvas.drawLine(lastPathX, lastPathY, lineEnd.x, lineEnd.y, paint);
		}
	}

	/**
	 * The point whose inner area (a fifth off each side) holds (x, y), or null.
	 */
	public GestureLockView getChildByPos(int x, int y) {
		// Before the first measure there are no points to hit.
		if (gestureLockViews == null) {
			return null;
		}
		for (GestureLockView view : gestureLockViews) {
			// A fifth of the width is trimmed from each side. A 100 px point answers only to its
			// central 60 px square, so a finger passing between points does not catch a corner.
			int padding = view.getWidth() / 5;
			if (x >= view.getLeft() + padding && x <= view.getRight() - padding
					&& y >= view.getTop() + padding && y <= view.getBottom() - padding) {
				return view;
			}
		}
		return null;
	}

	public void reset() {
		choose.clear();
		path.reset();
		if (gestureLockViews != null) {
			for (GestureLockView view : gestureLockViews) {
				// Every point goes back to untouched, and -1 removes its arrow.
				view.setMode(GestureLockView.Mode.STATUS_NO_FINGER);
				view.setArrowDegree(-1);
			}
		}
		invalidate();
	}

	/**
	 * False while no answer is set.
	 */
	public boolean checkAnswer() {
		// List equality: the same ids, in the same order and number.
		return answer != null && answer.equals(choose);
	}

	/**
	 * Meant for after a gesture, once the points exist. Only points in choose change; the rest
	 * keep their mode.
	 */
	protected void updateFingerUpMode() {
		for (GestureLockView view : gestureLockViews) {
			if (choose.contains(view.getId())) {
				view.setMode(GestureLockView.Mode.STATUS_FINGER_UP);
			}
		}
	}

	public void setUnMatchExceedBoundary(int count) {
		unMatchExceedBoundary = count;
	}

	/**
	 * Takes effect before the first measure only.
	 */
	public void setGridCount(int count) {
		gridCount = count;
	}

	public void setPathWidthRatio(float ratio) {
		pathWidthRatio = ratio;
	}

	public void setAnswer(List<Integer> answer) {
		this.answer = answer;
	}

	public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
		gestureListener = listener;
	}

	public void setMinPointCount(int count) {
		minPointCount = count;
	}

	/**
	 * Another name for setUnMatchExceedBoundary.
	 */
	public void setMaxTryCount(int count) {
		setUnMatchExceedBoundary(count);
	}

	/**
	 * The verify screen's listener: a gesture with fewer than the minimum points is cleared and not
	 * reported.
	 */
	public void setOnGestureListener(final OnGestureListener listener) {
		// Replaces any OnGestureLockViewListener set earlier, since both setters write
		// gestureListener.
		setOnGestureLockViewListener(new OnGestureLockViewListener() {
			@Override
			public void onBlockSelected(int id) {
				listener.onPointSelected(id);
			}

			@Override
			public void onGestureEvent(boolean matched) {
				// With a minimum of 4, for example, a 3-point line is cleared at once and the
				// listener hears nothing.
				if (choose.size() < minPointCount) {
					reset();
				} else {
					listener.onGestureComplete(matched);
				}
			}

			@Override
			public void onUnmatchedExceedBoundary() {
				listener.onTouchDown();
			}
		});
	}

	/**
	 * A copy of the points of the last gesture, in the order drawn.
	 */
	public List<Integer> getChosenIds() {
		// A copy, so the caller cannot change choose.
		return new ArrayList<Integer>(choose);
	}
}
