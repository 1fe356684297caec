/*
 * Runnable that delivers one record result to a single RecordListener, choosing the extended
 * callback, which also receives detail, when useExtended is set.
 */
package com.sina.sinaraider.usercredit;

class DispatchCallbackTask implements Runnable{
	
	final String key;
	final String text;
	final QaManager qaManager;
	final boolean useExtended;
	final RecordListener callback;
	final int code;
	final String detail;

	DispatchCallbackTask(QaManager qaManager, RecordListener callback, boolean useExtended, String key, int code, String text,String detail){
		this.qaManager = qaManager;
		this.callback = callback;
		this.useExtended = useExtended;
		this.key = key;
		this.code = code;
		this.text = text;
		this.detail = detail;
	}
	@Override
	public void run(){
		// A null callback makes the task do nothing.
		if(this.callback!=null){
			// Example: useExtended true calls onRecordWithExtra(key, code, text, detail); false
			// calls onRecord(key, code, text), and detail is dropped.
			if(useExtended){
				this.callback.onRecordWithExtra(this.key,this.code, this.text,this.detail);
			}else{
				this.callback.onRecord(this.key,this.code, this.text);
			}
		}
		
	}

}
