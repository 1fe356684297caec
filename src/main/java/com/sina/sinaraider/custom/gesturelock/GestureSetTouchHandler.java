/*
 * Handles the lock grid's events during the confirmation pass of GestureLockSetView. It relays
 * selected points, match results and the exhausted-attempt signal to the owner's
 * GestureSetListener.
 */
package com.sina.sinaraider.custom.gesturelock;

import com.sina.sinaraider.custom.gesturelock.base.BaseGestureLockViewGroup;

class GestureSetTouchHandler implements BaseGestureLockViewGroup.OnGestureLockViewListener {
	final GestureLockSetView owner;

	GestureSetTouchHandler(GestureLockSetView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onBlockSelected(int pointId) {
		if(owner.listener != null){
			owner.listener.onPointSelected(pointId);
		}
	}

	@Override
	public void onGestureEvent(boolean matched) {
		// Only a match resets the grid and clears the preview; a mismatch leaves the drawing on
		// screen and only reports false.
		if (matched) {
			owner.lockView.reset();
			if(owner.previewView != null){
				owner.previewView.clearSelection();
			}
			
			if(owner.listener != null){
				owner.listener.onVerified(matched);
			}
		} else if(owner.listener != null){
			owner.listener.onVerified(matched);
		}
	}

	@Override
	public void onUnmatchedExceedBoundary() {
		if(owner.listener != null){
			owner.listener.onTouchDown();
		}
	}
}
