/*
 * Runnable that sends a name, value and count to onCode of every CodeListener registered with
 * RunningEnvironment when it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class NotifyStringPairIntTask implements Runnable{
	
	final String name;
	final String value;
	final int count;
	final QaManager qaManager;

	NotifyStringPairIntTask(QaManager qaManager,String name,String value,int count){
		this.qaManager = qaManager;
		this.name = name;
		this.value = value;
		this.count = count;
	}
	@Override
	public void run(){
		for(CodeListener pairListener : RunningEnvironment.getInstance().getUIListeners(CodeListener.class)){
			pairListener.onCode(name, value, count);
		}
		
	}

}
