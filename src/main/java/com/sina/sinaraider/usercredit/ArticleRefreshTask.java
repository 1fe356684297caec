/*
 * Runnable that tells every registered GameAttentionUIListener that game attention has changed,
 * passing no data.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.request.process.GameAttentionUIListener;

class ArticleRefreshTask implements Runnable{
	
	final ArticleManager articleManager;
	
	ArticleRefreshTask(ArticleManager articleManager){
		
		this.articleManager = articleManager;
		
	}
	@Override
	public void run(){
		// Listeners are looked up when run executes, not when the task is built, so only those
		// registered at that moment are notified.
		for(GameAttentionUIListener gameAttentionListener : RunningEnvironment.getInstance().getUIListeners(GameAttentionUIListener.class)){
			gameAttentionListener.onGameAttentionChanged();
		}
		
	}

}
