/*
 * Runnable that passes name, value and count to every CountListener registered with
 * RunningEnvironment at the time it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class NotifyCountTask implements Runnable{
	
	final String name;
	final String value;
	final int count;
	final QaManager qaManager;

	NotifyCountTask(QaManager qaManager,String name,String value,int count){
		this.qaManager = qaManager;
		this.name = name;
		this.value = value;
		this.count = count;
	}
	@Override
	public void run(){
		// With no registered listeners the run does nothing.
		for(CountListener countListener : RunningEnvironment.getInstance().getUIListeners(CountListener.class)){
			countListener.onCount(name, value, count);
		}
		
	}

}
