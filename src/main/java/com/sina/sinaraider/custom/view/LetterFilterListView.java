/*
 * Stacks a 24dp letter column and a hidden, centred overlay over the list it hosts.
 * LetterIndexView maps a touch to a letter and calls onLetterTouched, which moves the list through
 * the SectionIndexer, shows the overlay and calls the listener. Lifting or cancelling the touch
 * calls onLetterReleased, which hides the overlay. Both views are added only in onFinishInflate.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A list (child 0, from the layout) with a letter index along its right edge (child 1). Touching a
 * letter scrolls the list to the indexer's position for that letter's char code and tells the
 * listener; with the overlay on, the letter also shows large in the middle while touched.
 */
public class LetterFilterListView extends FrameLayout {

	public interface LetterChangeListener {
		void onLetterChanged(String letter);
	}

	private SectionIndexer indexer;
	private LetterChangeListener letterChangeListener;
	private boolean showOverlay = true;
	private TextView overlay;

	public LetterFilterListView(Context context) {
		super(context);
	}

	public LetterFilterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after the inflated children, so the list keeps index 0, which onLetterTouched
		// reads. The column fills the full height at the right edge.
		addView(new LetterIndexView(getContext()), new LayoutParams(dp(24), LayoutParams.MATCH_PARENT,
				Gravity.RIGHT));
		overlay = new TextView(getContext());
		overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
		overlay.setTextColor(Color.WHITE);
		overlay.setBackgroundColor(0xa0000000);
		overlay.setGravity(Gravity.CENTER);
		overlay.setVisibility(GONE);
		addView(overlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
	}

	/**
	 * Converts dp to whole pixels and drops the fraction: at a density of 1.5, dp(24) gives 36 and
	 * dp(25) gives 37.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setShowOverlay(boolean showOverlay) {
		this.showOverlay = showOverlay;
	}

	public void setSectionIndexer(SectionIndexer indexer) {
		this.indexer = indexer;
	}

	public void setLetterChangeListener(LetterChangeListener listener) {
		letterChangeListener = listener;
	}

	void onLetterTouched(char letter) {
		if (indexer != null) {
			View list = getChildAt(0);
			// A pull-to-refresh wrapper is unwrapped to its inner list. A view that is not an
			// AbsListView is not scrolled, but the overlay and the listener still run.
			if (list instanceof PullToRefreshBase) {
				list = ((PullToRefreshBase<?>) list).getRefreshableView();
			}
			if (list instanceof AbsListView) {
				((AbsListView) list).setSelection(indexer.getPositionForSection(letter));
			}
		}
		if (showOverlay) {
			overlay.setText(String.valueOf(letter));
			overlay.setVisibility(VISIBLE);
		}
		if (letterChangeListener != null) {
			letterChangeListener.onLetterChanged(String.valueOf(letter));
		}
	}

	void onLetterReleased() {
		overlay.setVisibility(GONE);
	}

	/**
	 * The column of letters, evenly spread over its height.
	 */
	public static class LetterIndexView extends View {
		private final List<Character> letters = new ArrayList<Character>();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		/**
		 * Index of the letter under the finger, or -1 when there is none, so a touch that stays on
		 * one letter fires only once.
		 */
		private int touched = -1;

		public LetterIndexView(Context context) {
			super(context);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(0xff666666);
			paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
					getResources().getDisplayMetrics()));
		}

		public void setLetters(List<Character> letters) {
			this.letters.clear();
			this.letters.addAll(letters);
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (letters.isEmpty()) {
				return;
			}
			// Each letter gets an equal cell: 26 letters in a 520px column give 20px cells.
			// Subtracting half of descent + ascent centres each glyph vertically in its cell.
			float cell = (float) getHeight() / letters.size();
			for (int i = 0; i < letters.size(); i++) {
				canvas.drawText(String.valueOf(letters.get(i)), getWidth() / 2f,
						cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Returning false leaves the touch unclaimed when there are no letters or the parent
			// is not a LetterFilterListView.
			if (letters.isEmpty() || !(getParent() instanceof LetterFilterListView)) {
				return false;
			}
			LetterFilterListView owner = (LetterFilterListView) getParent();
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touched = -1;
				owner.onLetterReleased();
				return true;
			}
			// y = 255 in a 520px column of 26 letters gives 12.75, so index 12. The clamp keeps a
			// finger dragged past either end on the first or the last letter.
			int index = (int) (event.getY() / getHeight() * letters.size());
			index = Math.max(0, Math.min(letters.size() - 1, index));
			if (index != touched) {
				touched = index;
				owner.onLetterTouched(letters.get(index));
			}
			return true;
		}
	}
}
