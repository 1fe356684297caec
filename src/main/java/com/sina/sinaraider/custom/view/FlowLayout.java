/*
 * Arranges children in lines that wrap when the next child would overrun the available length,
 * either as rows from left to right or as columns from top to bottom. onMeasure does all the
 * placement: it measures each visible child, decides where lines wrap and stores each child's
 * top-left corner in its FlowLayout.LayoutParams. onLayout only reads those stored corners, so it
 * depends on a measure pass having run first. Spacing, forced breaks and the line limit come from
 * XML attributes on the layout and on each child.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.support.R;

public class FlowLayout extends ViewGroup {

	/**
	 * The default x-axis gap in pixels for children whose params leave it unset; in row mode it
	 * separates items on a row, in column mode it separates columns.
	 */
	private int horizontalSpacing = 0;

	/**
	 * The default y-axis gap: between rows in row mode, and between items within a column
	 * otherwise.
	 */
	private int verticalSpacing = 0;

	/**
	 * 0 means rows; any other value is treated as columns.
	 */
	private int direction = 0;

	private boolean debugDraw = false;

	/**
	 * The first child that would open a line past this count is removed from the layout and the
	 * measure loop stops, so later children get no new measure or position in that pass.
	 */
	private int maxLines = Integer.MAX_VALUE;

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return createDefaultLayoutParams();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return createLayoutParams(attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams p) {
		return createLayoutParamsFrom(p);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int def) {
		super(context, attrs, def);
		loadAttributes(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpecs, int heightMeasureSpecs) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpecs)
				- getPaddingRight() - getPaddingLeft();
		int maxHeight = MeasureSpec.getSize(heightMeasureSpecs)
				- getPaddingTop() - getPaddingBottom();
		int maxModeWidth = MeasureSpec.getMode(widthMeasureSpecs);
		int maxModeHeight = MeasureSpec.getMode(heightMeasureSpecs);
		// maxWidth and maxModeHeight now hold the limit and mode along the line direction
		if (this.direction == 0) {
			maxModeHeight = maxModeWidth;
		} else {
			maxWidth = maxHeight;
		}

		// The names use row terms but apply along the line in both modes. currLineWidth is the
		// next free offset on the current line, currLineHeight is where that line starts across,
		// lineWidth is its thickest child, totalHeight is that thickness plus the gap, and
		// longestLine is the farthest line end.
		int lineValue = 0;
		int columnValue = 0;
		int currLineWidth = 0;
		int currLineHeight = 0;
		int lineWidth = 0;
		int totalHeight = 0;
		int longestLine = 0;
		int totalThickness = 0;

		int lineCount = 1;

		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			View view = getChildAt(i);
			if (view.getVisibility() != View.GONE) {
				LayoutParams para = (LayoutParams) view.getLayoutParams();

				// Each child is measured against this layout's own specs minus padding, not
				// against the space left on the line.
				view.measure(
						getChildMeasureSpec(widthMeasureSpecs, getPaddingLeft()
								+ getPaddingRight(), para.width),
						getChildMeasureSpec(heightMeasureSpecs,
								getPaddingTop() + getPaddingBottom(), para.height));

				int tmpHorizontalSpacing = getHorizontalSpacing(para);
				int tmpVerticalSpacing = getVerticalSpacing(para);

				int viewWidth = view.getMeasuredWidth();
				int viewHeight = view.getMeasuredHeight();
				// In column mode the sizes and gaps swap roles so the rest of the loop can treat
				// every case as rows; the gap along the line ends up in tmpHorizontalSpacing.
				if (this.direction == 0) {
					lineValue = viewWidth;
					columnValue = viewHeight;
				} else {
					lineValue = viewHeight;
					columnValue = viewWidth;
					int swap = tmpVerticalSpacing;
					tmpVerticalSpacing = tmpHorizontalSpacing;
					tmpHorizontalSpacing = swap;
				}

				// The fit test leaves out the gap after the child, so a child ending exactly at
				// maxWidth stays on the line.
				int lineEnd = currLineWidth + lineValue;
				currLineWidth = lineEnd + tmpHorizontalSpacing;

				int lineThickness;
				// A child wraps when its params force a new line, or when the line-direction size
				// is bounded and the child would overrun it; with an UNSPECIFIED mode only forced
				// breaks wrap.
				if (para.newLine || (maxModeHeight != MeasureSpec.UNSPECIFIED
						&& lineEnd > maxWidth)) {
					lineCount++;
					if (lineCount > this.maxLines) {
						removeViewAt(i);
						break;
					}
					// The new line starts with this child alone: its cross size sets the
					// thickness, and the previous line's thickness, gap included, moves the cross
					// offset.
					lineWidth = columnValue;
					lineThickness = columnValue + tmpVerticalSpacing;
					currLineWidth = lineValue + tmpHorizontalSpacing;
					currLineHeight += totalHeight;
					lineEnd = lineValue;
				} else {
					lineThickness = totalHeight;
				}

				totalHeight = Math.max(lineThickness,
						columnValue + tmpVerticalSpacing);
				lineWidth = Math.max(lineWidth, columnValue);

				int width;
				int heightOffset;
				// Example in row mode with maxWidth 100, gaps 10 and 5, and three 40x20 children:
				// the first goes at x 0 and the second at x 50, ending at 90. The third would end
				// at 140, so it wraps to x 0, y 25.
				if (this.direction == 0) {
					width = getPaddingLeft() + lineEnd - lineValue;
					heightOffset = getPaddingTop() + currLineHeight;
				} else {
					width = getPaddingLeft() + currLineHeight;
					heightOffset = getPaddingTop() + lineEnd - viewHeight;
				}

				para.setPosition(width, heightOffset);

				longestLine = Math.max(longestLine, lineEnd);
				// The last line counts without its trailing gap, so the example gives 25 + 20 = 45
				// across and a longestLine of 90.
				totalThickness = currLineHeight + lineWidth;
			}
		}
		int finalRealWidth = 0;
		int finalRealHeight = 0;
		// With no visible children both totals stay 0 and only the padding is measured; in column
		// mode the final call swaps the along and cross totals back into width and height.
		if (this.direction == 0) {
			finalRealWidth = longestLine + (getPaddingLeft() + getPaddingRight());
			finalRealHeight = getPaddingBottom() + getPaddingTop()
					+ totalThickness;
		} else {
			finalRealWidth = longestLine + (getPaddingBottom() + getPaddingTop());
			finalRealHeight = getPaddingLeft() + getPaddingRight()
					+ totalThickness;
		}

		if (this.direction == 0) {
			setMeasuredDimension(resolveSize(finalRealWidth, widthMeasureSpecs),
					resolveSize(finalRealHeight, heightMeasureSpecs));
		} else {
			setMeasuredDimension(
					resolveSize(finalRealHeight, widthMeasureSpecs),
					resolveSize(finalRealWidth, heightMeasureSpecs));
		}
	}

	/**
	 * A child's own spacing wins over the layout default whenever it is not UNSET.
	 */
	private int getVerticalSpacing(LayoutParams para) {
		return para.hasVerticalSpacing() ? para.verticalSpacing
				: this.verticalSpacing;
	}

	private int getHorizontalSpacing(LayoutParams para) {
		return para.hasHorizontalSpacing() ? para.horizontalSpacing
				: this.horizontalSpacing;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The stored positions already include padding and are in this view's coordinates.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			LayoutParams para = (LayoutParams) view.getLayoutParams();
			view.layout(para.positionX, para.positionY, para.positionX
					+ view.getMeasuredWidth(), para.positionY
					+ view.getMeasuredHeight());
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		drawDebugMarkers(canvas, child);
		return more;
	}

	/**
	 * addView turns params that fail this check into FlowLayout params through
	 * generateLayoutParams, which keeps only width and height, so spacing and newLine take their
	 * defaults.
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	protected LayoutParams createDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	public LayoutParams createLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	protected LayoutParams createLayoutParamsFrom(
			ViewGroup.LayoutParams vLayoutParams) {
		return new LayoutParams(vLayoutParams);
	}

	/**
	 * Per-child settings read from layout XML, plus the position that onMeasure computes and
	 * onLayout consumes.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		/**
		 * A sentinel meaning the child inherits the layout's spacing; a spacing of exactly -1 px
		 * from XML reads the same as unset.
		 */
		private static int UNSET = -1;

		private int horizontalSpacing = UNSET;

		private int verticalSpacing = UNSET;

		/**
		 * Forces this child to start a new line even if it would fit.
		 */
		private boolean newLine = false;

		private int positionX;
		private int positionY;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			loadAttributes(context, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams vLayoutParams) {
			super(vLayoutParams);
		}

		public boolean hasHorizontalSpacing() {
			return this.horizontalSpacing != UNSET;
		}

		public boolean hasVerticalSpacing() {
			return this.verticalSpacing != UNSET;
		}

		public void setPosition(int positionX, int positionY) {
			this.positionX = positionX;
			this.positionY = positionY;
		}

		/**
		 * recycle sits in finally so the TypedArray is released even if a read throws.
		 */
		private void loadAttributes(Context context, AttributeSet attrs) {
			TypedArray attributes = context.obtainStyledAttributes(attrs,
					R.styleable.FlowLayout_LayoutParams);
			try {
				this.horizontalSpacing = attributes
						.getDimensionPixelSize(
								R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing,
								UNSET);
				this.verticalSpacing = attributes
						.getDimensionPixelSize(
								R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing,
								UNSET);
				this.newLine = attributes
						.getBoolean(
								R.styleable.FlowLayout_LayoutParams_layout_newLine,
								false);
			} finally {
				attributes.recycle();
			}
		}
	}

	/**
	 * Missing attributes default to no spacing, row mode, no debug drawing and no line limit.
	 */
	private void loadAttributes(Context context, AttributeSet attributeSet) {
		TypedArray attributes = context.obtainStyledAttributes(attributeSet,
				R.styleable.FlowLayout);
		try {
			this.horizontalSpacing = attributes.getDimensionPixelSize(
					R.styleable.FlowLayout_horizontalSpacing, 0);
			this.verticalSpacing = attributes.getDimensionPixelSize(
					R.styleable.FlowLayout_verticalSpacing, 0);
			this.direction = attributes.getInteger(
					R.styleable.FlowLayout_direction, 0);
			this.debugDraw = attributes.getBoolean(
					R.styleable.FlowLayout_debugDraw, false);
			this.maxLines = attributes.getInteger(
					R.styleable.FlowLayout_maxLines, Integer.MAX_VALUE);
		} finally {
			attributes.recycle();
		}
	}

	/**
	 * Yellow arrows show a child's own spacing and green ones the layout default, each drawn from
	 * the child's right or bottom edge with 4 px heads; a red tick marks the leading edge of a
	 * forced line break.
	 */
	private void drawDebugMarkers(Canvas canvas, View view) {
		if (this.debugDraw) {
			Paint yellowPaint = createDebugPaint(Color.YELLOW);
			Paint greenPaint = createDebugPaint(Color.GREEN);
			Paint redPaint = createDebugPaint(Color.RED);

			LayoutParams para = (LayoutParams) view.getLayoutParams();

			// Only positive gaps get an arrow, so an UNSET child value falls through to the layout
			// default.
			if (para.horizontalSpacing > 0) {
				float x = view.getRight();
				float y = view.getTop() + view.getHeight() / 2.0F;
				canvas.drawLine(x, y, x + para.horizontalSpacing, y,
						yellowPaint);
				canvas.drawLine(x + para.horizontalSpacing - 4.0F, y - 4.0F, x
						+ para.horizontalSpacing, y, yellowPaint);
				canvas.drawLine(x + para.horizontalSpacing - 4.0F, y + 4.0F, x
						+ para.horizontalSpacing, y, yellowPaint);
			} else if (this.horizontalSpacing > 0) {
				float x = view.getRight();
				float y = view.getTop() + view.getHeight() / 2.0F;
				canvas.drawLine(x, y, x + this.horizontalSpacing, y, greenPaint);
				canvas.drawLine(x + this.horizontalSpacing - 4.0F, y - 4.0F, x
						+ this.horizontalSpacing, y, greenPaint);
				canvas.drawLine(x + this.horizontalSpacing - 4.0F, y + 4.0F, x
						+ this.horizontalSpacing, y, greenPaint);
			}

			if (para.verticalSpacing > 0) {
				float x = view.getLeft() + view.getWidth() / 2.0F;
				float y = view.getBottom();
				canvas.drawLine(x, y, x, y + para.verticalSpacing, yellowPaint);
				canvas.drawLine(x - 4.0F, y + para.verticalSpacing - 4.0F, x, y
						+ para.verticalSpacing, yellowPaint);
				canvas.drawLine(x + 4.0F, y + para.verticalSpacing - 4.0F, x, y
						+ para.verticalSpacing, yellowPaint);
			} else if (this.verticalSpacing > 0) {
				float x = view.getLeft() + view.getWidth() / 2.0F;
				float y = view.getBottom();
				canvas.drawLine(x, y, x, y + this.verticalSpacing, greenPaint);
				canvas.drawLine(x - 4.0F, y + this.verticalSpacing - 4.0F, x, y
						+ this.verticalSpacing, greenPaint);
				canvas.drawLine(x + 4.0F, y + this.verticalSpacing - 4.0F, x, y
						+ this.verticalSpacing, greenPaint);
			}

			if (para.newLine) {
				if (this.direction == 0) {
					float x = view.getLeft();
					float y = view.getTop() + view.getHeight() / 2.0F;
					canvas.drawLine(x, y - 6.0F, x, y + 6.0F, redPaint);
				} else {
					float x = view.getLeft() + view.getWidth() / 2.0F;
					float y = view.getTop();
					canvas.drawLine(x - 6.0F, y, x + 6.0F, y, redPaint);
				}
			}
		}
	}

	private Paint createDebugPaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(2.0F);
		return paint;
	}
}
