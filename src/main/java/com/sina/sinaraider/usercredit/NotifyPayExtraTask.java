/*
 * Runnable that delivers a named PayExtra through onPay.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class NotifyPayExtraTask implements Runnable{
	
	final String name;
	final PayExtra extra;
	final QaManager qaManager;
	final PayTextListener callback;

	NotifyPayExtraTask(QaManager qaManager, PayTextListener callback, String name,PayExtra extra){
		this.qaManager = qaManager;
		this.callback = callback;
		this.name = name;
		this.extra = extra;
	}
	@Override
	public void run(){
		// A given callback is the only receiver; only when callback is null does the extra go to
		// every registered PayTextListener.
		if(callback!=null){
			callback.onPay(name, extra);
		}else{
			for(PayTextListener payTextListener : RunningEnvironment.getInstance().getUIListeners(PayTextListener.class)){
				payTextListener.onPay(name, extra);
			}
		}
		
	}

}
