/*
 * A drag downward while the view is scrolled to the top raises the header's layout height by half
 * the drag, and the move is consumed. On release, a 200ms animator brings the header back to its
 * rest height.
 */
package com.sina.sinaraider.custom.view.pulltozoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sina.sinaraider.support.R;

/**
 * A ScrollView whose header (the parent of the zoom image, id iv_zoom) grows while the page is
 * pulled down at its top, so the image zooms, and springs back on release.
 */
public class PullToZoomScrollViewEx extends ScrollView {
	private boolean zoomEnabled = true;
	private View header;
	/**
	 * The rest height: -1 until setHeaderLayoutParams runs or the first zoom records the header's
	 * measured height.
	 */
	private int headerHeight = -1;
	/**
	 * The finger's height when the zoom pull began, set on the first move at the top; -1 when no
	 * pull is under way.
	 */
	private float startY = -1;
	private boolean zooming;

	public PullToZoomScrollViewEx(Context context) {
		super(context);
	}

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	/**
	 * The header's size at rest.
	 */
	public void setHeaderLayoutParams(RelativeLayout.LayoutParams params) {
		// The params are applied only when the zoom image is found; otherwise they are ignored.
		if (header() != null) {
			header.setLayoutParams(params);
			headerHeight = params.height;
		}
	}

	private View header() {
		if (header == null) {
			View zoomView = findViewById(R.id.iv_zoom);
			if (zoomView != null) {
				header = (View) zoomView.getParent();
			}
		}
		return header;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (zoomEnabled && header() != null) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (getScrollY() == 0) {
					if (startY < 0) {
						startY = event.getY();
					}
					// Half the drag: 200px below the start grows the header by 100px.
					float pull = (event.getY() - startY) / 2;
					if (pull > 0) {
						if (headerHeight < 0) {
							headerHeight = header.getHeight();
						}
						zooming = true;
						setHeaderHeight(headerHeight + (int) pull);
						return true;
					} else if (zooming) {
						zooming = false;
						setHeaderHeight(headerHeight);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				if (zooming) {
					zooming = false;
					springBack();
					// Consumed, so the ScrollView does not see the end of a zoom gesture.
					return true;
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(params);
	}

	private void springBack() {
		ValueAnimator animator = ValueAnimator.ofInt(header.getLayoutParams().height, headerHeight);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}
}
