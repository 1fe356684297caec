/*
 * Runnable that passes a name to onText of every ManagedTextNoticeListener registered with
 * RunningEnvironment when it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class StatisticsNameTask implements Runnable{
	
	final String name;
	final StatisticsManager manager;

	StatisticsNameTask(StatisticsManager manager,String name){
		this.manager = manager;
		this.name = name;
	}
	@Override
	public void run(){
		for(ManagedTextNoticeListener textnoticeListener : RunningEnvironment.getInstance().getUIListeners(ManagedTextNoticeListener.class)){
			textnoticeListener.onText(name);
		}
		
	}

}
