/*
 * Square preview grid of gridSize by gridSize GestureLockPreView cells that shows a recorded
 * gesture. The cells are created and positioned once, on the first measure, with ids from 1 upward
 * in row order. setSelectedIds then fills the cells whose ids appear in the given list, and
 * clearSelection empties them all again. gridSize therefore has to be set before the first
 * measure.
 */
package com.sina.sinaraider.custom.gesturelock.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GestureLockPreViewGroup extends RelativeLayout {

	protected GestureLockPreView[] previews;
	protected float itemSize;
	protected float gap;
	protected int gridSize = 4;
	protected int measuredWidth;
	protected int measuredHeight;
	protected List<Integer> selectedIds = new ArrayList<Integer>();
	protected int normalColor = 0xff939090;
	protected int selectedColor = 0xff5577fc;
	protected float spacingRatio = 0.7f;

	public GestureLockPreViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		
		// The shorter side is used for both dimensions so the cells and gaps stay square.
		measuredWidth = measuredWidth < measuredHeight ? measuredWidth : measuredHeight;
		measuredHeight = measuredWidth;
		
		// Cells are built only on the first measure; later measures and later setGridSize calls do
		// not rebuild them.
		if(previews==null){
			previews = new GestureLockPreView[gridSize * gridSize];
			// Each gap is spacingRatio of a cell, and there are gridSize + 1 gaps per row. For
			// width 300, grid 3 and ratio 0.7: 300 / (3 + 2.8) is about 51.7 per cell and a gap of
			// about 36.2.
			itemSize = measuredWidth / (gridSize + (gridSize+1)*spacingRatio);
			gap = itemSize * spacingRatio;
		
			// 生成GestureLockPreView的ID，和计算每个GestureLockPreView之间的关系
			for (int i = 0; i < previews.length; i++) {
				
				previews[i] = new GestureLockPreView(getContext(), normalColor, selectedColor);

				// 设置每个GestureLockPreView的ID
				previews[i].setId(i + 1);

				// 设置参数，主要是定位GestureLockPreView间的位置
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						(int)itemSize, (int)itemSize);
				// 不是每行的第一个，则设置位置为前一个的右边
				if (i % gridSize != 0) {
					lp.addRule(RelativeLayout.RIGHT_OF, previews[i - 1]
							.getId());
				}
				// 除了第一行，其它行都比上一行下
				if (i > gridSize - 1) {
					lp.addRule(RelativeLayout.BELOW, previews[i - gridSize]
							.getId());
				}
				
				//每行第一个模块有左外边距，第一行有上外边距
				int left = i%gridSize==0?(int)gap:0, top = i>=0&&i<gridSize?(int)gap:0, right = (int)gap, bottom = (int)gap;
				lp.setMargins(left, top, right, bottom);
				
				previews[i].setMode(GestureLockPreView.Mode.STATUS_NO_FINGER);
				
				addView(previews[i], lp);
			
			}
		}
	}
	
	/**
	 * Expects the cells built by onMeasure, since previews is null until then.
	 */
	public void clearSelection(){
		selectedIds.clear();
		for (GestureLockPreView gestureLockView : previews) {
			gestureLockView.setMode(GestureLockPreView.Mode.STATUS_NO_FINGER);
		}
	}
	
	/**
	 * Keeps the given list rather than copying it, and only fills cells; cells already filled stay
	 * filled. An id of 5 matches previews[4].
	 */
	public void setSelectedIds(List<Integer> selectedIds) {
		this.selectedIds = selectedIds;
		for (int i = 0; i < selectedIds.size(); i++) {
			for (GestureLockPreView gestureLockView : previews) {
				if(gestureLockView.getId() == selectedIds.get(i)){
					gestureLockView.setMode(GestureLockPreView.Mode.STATUS_FINGER_ON);
				}
			}
		}
	}

	/**
	 * Only takes effect if called before the first measure builds the cells.
	 */
	public void setGridSize(int gridSize) {
		this.gridSize = gridSize;
	}
}
