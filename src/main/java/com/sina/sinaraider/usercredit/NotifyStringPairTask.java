/*
 * Runnable that sends a name and value to onPair of every PairListener registered with
 * RunningEnvironment when it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class NotifyStringPairTask implements Runnable{
	
	final String name;
	final String value;
	final QaManager qaManager;

	NotifyStringPairTask(QaManager qaManager,String name,String value){
		this.qaManager = qaManager;
		this.name = name;
		this.value = value;
	}
	@Override
	public void run(){
		for(PairListener pairListener : RunningEnvironment.getInstance().getUIListeners(PairListener.class)){
			pairListener.onPair(name, value);
		}
		
	}

}
