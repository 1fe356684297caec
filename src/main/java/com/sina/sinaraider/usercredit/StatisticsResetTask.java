/*
 * Runnable that calls onComplete on every ManagedCompleteListener registered with
 * RunningEnvironment when it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class StatisticsResetTask implements Runnable{
	final StatisticsManager manager;

	StatisticsResetTask(StatisticsManager manager){
		this.manager = manager;
	}
	@Override
	public void run(){
		for(ManagedCompleteListener completeListener : RunningEnvironment.getInstance().getUIListeners(ManagedCompleteListener.class)){
		  completeListener.onComplete();
		}
		
	}

}
