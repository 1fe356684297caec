/*
 * Gesture lock grid that turns a touch sequence into an ordered list of chosen child ids and
 * reports it to the listener held by the base class. onTouchEvent resets on finger down, adds each
 * newly touched child on move and extends the drawn path through child centers. On finger up it
 * spends one attempt from unMatchExceedBoundary and passes the checkAnswer result to the listener.
 * The finished and colorFlag switches control whether chosen children are repainted and arrows
 * recomputed while moving, and whether finger-up colors are applied on release.
 */
package com.sina.sinaraider.custom.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.sina.sinaraider.custom.gesturelock.base.BaseGestureLockViewGroup;
import com.sina.sinaraider.custom.gesturelock.base.GestureLockView;

public class StatusColorGestureLockViewGroup extends BaseGestureLockViewGroup {

	/**
	 * Nothing in this class changes it, so arrows are always recomputed on finger up here.
	 */
	private boolean lineEnabled = true;

	/**
	 * When true, every move that lands on a child repaints all chosen children and recomputes
	 * their arrows.
	 */
	private boolean finished = false;

	/**
	 * When true, releasing the finger switches the paint and chosen children to finger-up styling.
	 */
	private boolean colorFlag = false;

	public StatusColorGestureLockViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StatusColorGestureLockViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();

		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:

			reset();

			break;
		case MotionEvent.ACTION_MOVE:
			paint.setColor(fingerOnColor);

			GestureLockView child = getChildByPos(x, y);
			if (child != null) {
				int cId = child.getId();
				// Each child can join the sequence only once, so passing over it again adds no
				// duplicate id and fires no second onBlockSelected.
				if (!choose.contains(cId)) {
					choose.add(cId);

					child.setMode(GestureLockView.Mode.STATUS_FINGER_ON);

					if (gestureListener != null) {
						gestureListener.onBlockSelected(cId);
					}

					// 设置指引线的终点
					lastPathX = child.getLeft() / 2 + child.getRight() / 2;
					lastPathY = child.getTop() / 2 + child.getBottom() / 2;

					// The first point starts the path and each later point draws a segment from
					// the previous center.
					if (choose.size() == 1) {
						path.moveTo(lastPathX, lastPathY);
					} else {
						path.lineTo(lastPathX, lastPathY);
					}

				}

				if (isFinished()) {

					for (GestureLockView gestureLockView : gestureLockViews) {
						int id = gestureLockView.getId();
						if (choose.contains(id)) {
							gestureLockView.setMode(GestureLockView.Mode.STATUS_FINGER_ON);
						}
					}
					updateArrows();
				}

			}

			// The loose end of the guide line follows the finger between points.
			lineEnd.x = x;
			lineEnd.y = y;

			break;
		case MotionEvent.ACTION_UP:

			// At zero the only report is that attempts are used up. Otherwise one attempt is spent
			// even for an empty gesture, but the result is reported only when points were chosen.
			// With 1 left, a release drops the count to 0, reports the result, then reports
			// exhaustion.
			if (unMatchExceedBoundary == 0) {
				if (gestureListener != null) {
					gestureListener.onUnmatchedExceedBoundary();
				}
			} else {
				unMatchExceedBoundary--;
				if (gestureListener != null && choose.size() > 0) {
					gestureListener.onGestureEvent(checkAnswer());
					if (unMatchExceedBoundary == 0) {
						gestureListener.onUnmatchedExceedBoundary();
					}
				}
				Log.e("GestureLockViewGroup", "mUnMatchExceedBoundary = " + unMatchExceedBoundary);
				Log.e("GestureLockViewGroup", "mChoose = " + choose);
			}

			// 记录上一次绘制的位置
			// 重置回去
			lineEnd.x = lastPathX;
			lineEnd.y = lastPathY;

			// Line Enchantment reset
			if (colorFlag) {
				paint.setColor(fingerUpColor);
				updateFingerUpMode();
			}
			if (isLineEnabled()) {
				updateArrows();
			}
			break;
		}

		// Redraws after every event, and returning true keeps the move and up events of the same
		// gesture coming to this view.
		invalidate();

		return true;
	}

	/**
	 * Applies finger-up styling even when colorFlag is false; GestureSetResultHandler calls it
	 * before discarding a short gesture.
	 */
	public void showNormalColor() {
		paint.setColor(fingerUpColor);
		updateFingerUpMode();
		invalidate();
	}

	private void updateArrows() {
		// Each chosen child except the last gets an arrow toward the next one, so a single-point
		// gesture gets no arrows.
		for (int i = 0; i + 1 < choose.size(); i++) {
			int childId = choose.get(i);
			int nextChildId = choose.get(i + 1);
			GestureLockView child = (GestureLockView) findViewById(childId);
			GestureLockView nextChild = (GestureLockView) findViewById(nextChildId);

			int dx = nextChild.getLeft() - child.getLeft();
			int dy = nextChild.getTop() - child.getTop();
			// 计算角度
			int angle = (int) Math.toDegrees(Math.atan2(dy, dx)) + 90;
			child.setArrowDegree(angle);

		}
	}

	@Override
	protected void updateFingerUpMode() {
		// Both outcomes of checkAnswer put the chosen children into STATUS_FINGER_UP; children
		// that were not chosen are left unchanged.
		if (checkAnswer()) {
			for (GestureLockView gestureLockView : gestureLockViews) {
				int id = gestureLockView.getId();
				if (choose.contains(id)) {
					gestureLockView.setMode(GestureLockView.Mode.STATUS_FINGER_UP);
				}
			}
		} else {
			for (GestureLockView gestureLockView : gestureLockViews) {
				int id = gestureLockView.getId();
				if (choose.contains(id)) {
					gestureLockView.setMode(GestureLockView.Mode.STATUS_FINGER_UP);
				}
			}
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

	}

	public boolean isLineEnabled() {
		return lineEnabled;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setColorFlag(boolean colorFlag) {
		this.colorFlag = colorFlag;
	}

}
