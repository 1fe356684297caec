/*
 * Handles the lock grid's events during the first, recording pass of GestureLockSetView. It
 * collects the selected point ids and, when a gesture ends, either discards a gesture that is too
 * short or accepts it and moves the owner into confirmation.
 */
package com.sina.sinaraider.custom.gesturelock;

import com.sina.sinaraider.custom.gesturelock.base.BaseGestureLockViewGroup;

class GestureSetResultHandler implements BaseGestureLockViewGroup.OnGestureLockViewListener {
	final GestureLockSetView owner;

	GestureSetResultHandler(GestureLockSetView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onUnmatchedExceedBoundary() {
		
	}

	@Override
	public void onGestureEvent(boolean isCompleted) {
		// The isCompleted flag is ignored; only the point count decides. With minSize 4, a 3-point
		// gesture is discarded and the user redraws it.
		if (owner.chosenIds.size() < owner.minSize) {
			owner.lockView.showNormalColor();
			
			if(owner.completeListener != null){
				owner.completeListener.onCompleted();
			}
			owner.lockView.reset();
			owner.chosenIds.clear();
		} else {
			// The grid is reset before verify so the confirmation pass starts from an empty
			// drawing, while chosenIds is kept as the answer.
			owner.lockView.reset();
			if(owner.listener != null){
				owner.listener.onFailed();
			}
			
			owner.verify();
		}
	}

	@Override
	public void onBlockSelected(int pointId) {
		owner.chosenIds.add(pointId);
	}
}
