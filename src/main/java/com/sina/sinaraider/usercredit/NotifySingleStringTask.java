/*
 * Runnable that passes one string to onText of every TextCallbackListener registered with
 * RunningEnvironment when it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class NotifySingleStringTask implements Runnable{
	
	final String name;
	final QaManager qaManager;

	NotifySingleStringTask(QaManager qaManager,String name){
		this.qaManager = qaManager;
		this.name = name;
	}
	@Override
	public void run(){
		for(TextCallbackListener payTextListener : RunningEnvironment.getInstance().getUIListeners(TextCallbackListener.class)){
			payTextListener.onText(name);
		}
		
	}

}
