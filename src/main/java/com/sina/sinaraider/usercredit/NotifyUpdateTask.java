/*
 * Runnable that sends a name, value and count to onLoad of every LoadListener registered with
 * RunningEnvironment when it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class NotifyUpdateTask implements Runnable{
	
	final String name;
	final String value;
	final int count;
	final QaManager qaManager;

	NotifyUpdateTask(QaManager qaManager,String name,String value,int count){
		this.qaManager = qaManager;
		this.name = name;
		this.value = value;
		this.count = count;
	}
	@Override
	public void run(){
		for(LoadListener updateListener : RunningEnvironment.getInstance().getUIListeners(LoadListener.class)){
			updateListener.onLoad(name, value, count);
		}
		
	}

}
