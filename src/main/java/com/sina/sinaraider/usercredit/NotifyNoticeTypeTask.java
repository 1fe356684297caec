/*
 * Runnable that sends a notice type and message to every NoticeListener registered with
 * RunningEnvironment when it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class NotifyNoticeTypeTask implements Runnable{
	
	final NoticeType noticeType;
	final String message;
	final QaManager qaManager;

	NotifyNoticeTypeTask(QaManager qaManager,NoticeType noticeType,String message){
		this.qaManager = qaManager;
		this.noticeType = noticeType;
		this.message = message;
	}
	@Override
	public void run(){
		// With no registered listeners nothing happens.
		for(NoticeListener noticeListener : RunningEnvironment.getInstance().getUIListeners(NoticeListener.class)){
			noticeListener.onNotice(noticeType, message);
		}
		
	}

}
