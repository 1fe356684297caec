/*
 * Watches an anchor view's height on each global layout pass. Each new height is copied onto the
 * layout params of the sync views, and onHeightChanged is then called. After more than twenty
 * passes in a row with no change, the listener goes inactive and ignores later layouts; release
 * detaches it from the anchor.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ViewHeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	final int stableThreshold = 20;
	
	/**
	 * Starts at -1, so the first positive height always counts as a change.
	 */
	int lastHeight = -1;
	
	int stableFrames;
	
    boolean active = true;

	int currentHeight;
    protected void onHeightChanged(int currentHeight){
    }
	
    public ViewHeightSyncListener(View anchorView){
    	this.anchorView = anchorView;
    	this.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    
	@Override
    public void onGlobalLayout(){
    	
		final int currentAnchorHeight = anchorView != null ? anchorView.getHeight() : -1;
    	// A zero height, or a null anchor after release, skips the pass entirely without touching
    	// the counters.
    	if(this.active && currentAnchorHeight>0){
    		
    		this.currentHeight = anchorView.getHeight();
    		if(lastHeight!=currentHeight){
    			
    			// Any change resets the count of unchanged passes.
    			stableFrames= 0;
    			
    			if(syncViews!=null){
    				
    				for(View syncView : syncViews){
    					
    					// Null entries and GONE views are left alone; INVISIBLE views are still
    					// resized.
    					if(syncView!=null && View.GONE!=syncView.getVisibility()){
    						
							final ViewGroup.LayoutParams lp = syncView.getLayoutParams();
							if(lp!=null){
								lp.height = this.currentHeight;
								syncView.setLayoutParams(lp);
							}
							
    					}
    				}
    			}
    			
    			this.onHeightChanged(this.currentHeight);
    			
    			lastHeight = this.currentHeight;
    			
    		}else{
    			stableFrames++;
    		}
    		
    		// Example: once the height settles, the 21st unchanged pass makes stableFrames 21,
    		// which exceeds 20 and sets the listener inactive. It stays registered with the
    		// observer but does nothing from then on.
    		if(stableFrames>stableThreshold){
    			this.active = false;
    		}
    	}
    }
    
    View anchorView;
    /**
     * When null, height changes only reach onHeightChanged.
     */
    View[] syncViews;

	public void release(){
		if(anchorView!=null){
			// Removal from the observer happens only on API 16 and later; anchorView is cleared
			// either way.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			anchorView = null;
		}
		
		if(syncViews!=null){
			for(int i=0;i<syncViews.length;i++){
				// The entries are cleared, but the array itself is kept.
				syncViews[i] = null;
			}
		}
		 
	}
	
}
