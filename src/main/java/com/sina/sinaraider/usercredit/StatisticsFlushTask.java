/*
 * Runnable that calls onRefresh on every ManagedRefreshListener registered with RunningEnvironment
 * when it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class StatisticsFlushTask implements Runnable{
	
	final StatisticsManager manager;

	StatisticsFlushTask(StatisticsManager manager){
		this.manager = manager;
	}
	@Override
	public void run(){
		for(ManagedRefreshListener refreshListener : RunningEnvironment.getInstance().getUIListeners(ManagedRefreshListener.class)){
			refreshListener.onRefresh();
		}
		
	}

}
