/*
 * Records a new unlock gesture in two passes over a StatusColorGestureLockViewGroup inflated from
 * a layout. configure puts the grid in recording mode with a GestureSetResultHandler, which
 * collects the touched point ids into chosenIds. Once a gesture has at least minSize points,
 * verify switches the grid into confirmation mode: a copy of chosenIds becomes the answer, and a
 * GestureSetTouchHandler reports each later attempt to the GestureSetListener. The handlers reach
 * into this view's package-private fields, so they share chosenIds, lockView, previewView and both
 * listeners.
 */
package com.sina.sinaraider.custom.gesturelock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sina.sinaraider.custom.gesturelock.base.GestureLockPreViewGroup;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;

public class GestureLockSetView extends RelativeLayout {
	
	StatusColorGestureLockViewGroup lockView;
	GestureLockPreViewGroup previewView;
	
	GestureSetListener listener;
	GestureSetCompleteListener completeListener;
	
	/**
	 * Filled point by point by GestureSetResultHandler during recording, and cleared when a
	 * gesture is too short.
	 */
	ArrayList<Integer> chosenIds = new ArrayList<Integer>();
	/**
	 * Used as the grid dimension for both the lock grid and the preview, so 3 gives a 3x3 grid.
	 */
	private int minLength = 3;
	/**
	 * Least number of points a first gesture needs before it is accepted; compared against
	 * chosenIds.size().
	 */
	int minSize = 4;
	/**
	 * Becomes the lock grid's attempt limit only in confirmation mode, through verify.
	 */
	private int maxPoints = Integer.MAX_VALUE;
	
	private Context context;
	private View contentView;

	public GestureLockSetView(Context context) {
		this(context, null);
	}

	public GestureLockSetView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public GestureLockSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		contentView = LayoutInflater.from(context).inflate(R.layout.view_gesture_lock_set, this, true);
		lockView = (StatusColorGestureLockViewGroup) contentView.findViewById(R.id.gestureLockViewGroup);
		configure();
	}

	/**
	 * Runs from the constructor, before setPreviewView can be called, so the preview null check
	 * here normally finds no preview.
	 */
	private void configure() {
		if(previewView != null){
			previewView.setGridSize(minLength);
		}
		
		lockView.setColorFlag(false);
		// The largest int lets recording go on for any number of tries without reaching the
		// attempt limit.
		lockView.setUnMatchExceedBoundary(Integer.MAX_VALUE);
		
		lockView.setGridCount(minLength);
		lockView.setPathWidthRatio(0.03f);
		
		lockView.setFinished(true);
		lockView.setOnGestureLockViewListener(new GestureSetResultHandler(this));
	}
	
	/**
	 * Switches the grid from recording to confirming the gesture that was just stored.
	 */
	final void verify(){
		lockView.setColorFlag(true);
		lockView.setUnMatchExceedBoundary(maxPoints);
		// The grid and the preview each get their own copy, so later changes to chosenIds do not
		// alter the stored answer.
		lockView.setAnswer(copyList(chosenIds));
		
		if(previewView != null){
			previewView.setSelectedIds(copyList(chosenIds));
		}
		
		lockView.setOnGestureLockViewListener(new GestureSetTouchHandler(this));
	}
	
	@SuppressWarnings("unchecked")
	private ArrayList<Integer> copyList(ArrayList<Integer> src){
		// The clone is shallow, which is enough because Integer values are immutable.
		return (ArrayList<Integer>) src.clone();
	}
	
	/**
	 * Applies the grid size here as well, because configure has already run by the time a preview
	 * is attached.
	 */
	public void setPreviewView(GestureLockPreViewGroup previewView) {
		this.previewView = previewView;
		if(previewView != null){
			previewView.setGridSize(minLength);
		}
	}
	
	public void setListener(GestureSetListener listener) {
		this.listener = listener;
	}
	
	public void setCompleteListener(GestureSetCompleteListener completeListener) {
		this.completeListener = completeListener;
	}

	public void setMinSize(int length) {
		minSize = length;
	}
	
	public int getMinSize(){
		return minSize;
	}
	
	public void setMaxPoints(int maxPoints) {
		this.maxPoints = maxPoints;
	}
	
	/**
	 * Returns the live list rather than a copy, so callers see later changes and their own changes
	 * reach the handlers.
	 */
	public List<Integer> getChosenIds() {
		return chosenIds;
	}

	/**
	 * Called by GestureSetResultHandler when a recorded gesture has fewer than minSize points,
	 * just before the grid and chosenIds are cleared.
	 */
	public interface GestureSetCompleteListener{
		/**
		 * 选中的点数少于最少点数，需要重新输入
		 */
		void onCompleted();
	}

	/**
	 * In the shown code, onFailed fires when a first gesture is accepted, onPointSelected and
	 * onVerified fire during confirmation, and onTouchDown fires when the confirmation attempts
	 * are used up.
	 */
	public interface GestureSetListener{
		
		/**
		 * 可尝试的次数已用完
		 */
		void onTouchDown();
		
		/**
		 * 点击事件中被选中得图标ID
		 * @param id
		 */
		void onPointSelected(int id);
		
		/**
		 * 再次输入的手势与第一次手势的比对结果
		 * @param valid
		 */
		void onVerified(boolean valid);
		
		/**
		 * 第一次手势已录入，需要再次输入确认
		 */
		void onFailed();
	}
	
}
