/*
 * Runnable that reports a list change to every registered ListUpdateListener under the given name:
 * flag true sends the items as added, false sends them as removed.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

import java.util.List;

class NotifyListChangeTask implements Runnable{
	
	final boolean flag;
	final String name;
	/**
	 * A raw List that is handed to listeners as is, so element types are not checked here.
	 */
	final List items;
	final QaManager qaManager;

	NotifyListChangeTask(QaManager qaManager, boolean flag,String name,List items){
		this.qaManager = qaManager;
		this.flag = flag;
		this.name = name;
		this.items = items;
	}
	@Override
	public void run(){
		if(this.flag){
			for(ListUpdateListener listListener : RunningEnvironment.getInstance().getUIListeners(ListUpdateListener.class)){
				listListener.onItemsAdded(this.name,this.items);
			}
		}else{
			for(ListUpdateListener listListener : RunningEnvironment.getInstance().getUIListeners(ListUpdateListener.class)){
				listListener.onItemsRemoved(this.name,this.items);
			}
		}
		
	}

}
