/*
 * Runnable that delivers a text message through onText.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class NotifyStringFallbackTask implements Runnable{
	
	final String message;
	final QaManager qaManager;
	final PayTextListener callback;

	NotifyStringFallbackTask(QaManager qaManager, PayTextListener callback, String message){
		this.qaManager = qaManager;
		this.callback = callback;
		this.message = message;
	}
	@Override
	public void run(){
		// A non-null callback is the only receiver; when callback is null, the message goes to
		// every registered PayTextListener.
		if(callback!=null){
			callback.onText(message);
		}else{
			for(PayTextListener payTextListener : RunningEnvironment.getInstance().getUIListeners(PayTextListener.class)){
				payTextListener.onText(message);
			}
		}
		
	}

}
