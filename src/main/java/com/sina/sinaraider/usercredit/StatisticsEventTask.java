/*
 * Runnable that passes a name to onText of every ManagedTextCallbackListener registered with
 * RunningEnvironment when it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class StatisticsEventTask implements Runnable{
	
	final String name;
	final StatisticsManager manager;

	StatisticsEventTask(StatisticsManager manager,String name){
		this.manager = manager;
		this.name = name;
	}
	@Override
	public void run(){
		for(ManagedTextCallbackListener textCallBackListener : RunningEnvironment.getInstance().getUIListeners(ManagedTextCallbackListener.class)){
			textCallBackListener.onText(name);
		}
		
	}

}
