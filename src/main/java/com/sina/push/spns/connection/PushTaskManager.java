/*
 * Owns one socket push task and one HTTP pull task, both created in the constructor, and routes
 * the service's start, stop and send calls to them. The HTTP reply decides the transport.
 * updatePushTaskStatus starts the socket if needed, may cancel the HTTP alarm and records the
 * connect type in SwitchTagManager. When HTTP stays on, it reschedules the pull with a randomized
 * interval. Socket failure counts arrive through startHttpPushIfSocketIsNotWork, which starts an
 * HTTP pull once the socket has failed at least twice.
 */
package com.sina.push.spns.connection;

import com.sina.push.spns.message.BusinessData;
import com.sina.push.spns.message.ClickFeedBackMessage;
import com.sina.push.spns.response.HttpPushMsgPacket;
import com.sina.push.spns.service.BusinessDataServiceMsg;
import com.sina.push.spns.service.ServiceMsg;
import com.sina.push.spns.service.SinaPushService;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;

import java.util.Random;

/**
 * 客户端消息任务管理器
 */
public class PushTaskManager {

	/**
	 * 长连接方式处理对象
	 */
    private SocketPushTask mSocketPushTask;
    
    /**
     * Http方式处理对象
     */
    private HttpPushTask mHttpPushTask;
    
	private SinaPushService mSinaPush;
    
    private PreferenceUtil mPref;
    
	private PushLogMgr mLogMgr;

	
    public PushTaskManager(SinaPushService service) {
    	mSinaPush = service;
    	mPref = service.getPreferenceUtil();
    	mLogMgr = service.getPushLogMgr();
    	// 初始化
    	mSocketPushTask = new SocketPushTask(service);
    	mHttpPushTask = new HttpPushTask(service);
    	// 判断是否需要使用http方式获取消息
    	if(SwitchTagManager.getInstance(mPref).isHttpConnectionOpen()){    		
    		// The periodic pull is scheduled at construction only if SwitchTagManager already
    		// reports the HTTP connection as open.
    		mHttpPushTask.registerHttpPushTaskAlarm();
    	}
    	
        
	}

	/**
     * 启动网络长连接接收推送信息
     */
    public void startSocketPush() {
    	if(mSocketPushTask != null){    		
    		mSocketPushTask.startSocketPush();
    	}
	}


    public void stopSocketPush() {
    	if(mSocketPushTask != null){    		
    		mSocketPushTask.stopSocketPush();
    	}
	}

    public void restartSocketPush() {
    	// Stop runs before start, so a restart always begins from a stopped socket task.
    	stopSocketPush();
    	startSocketPush();
	}
    
    /**
     * 启动HTTP 获取推送消息
     * @param requestType 发起请求的原因
     */
	public void startHttpPush(int requestType){
		if(mHttpPushTask != null){
			mHttpPushTask.startHttpPush(requestType);
		}
	}
	
	public void stopHttpPush(){
		// 取消定时器
		if(mHttpPushTask != null){
			// Only the alarm is cancelled; a pull already running on its thread is not touched.
			mHttpPushTask.cancelHttpPushTaskAlarm();
		}
	}
	
	/**
	 * 当socket链接不能保持的时候，第一次设置开启autoConnect，
	 * 不可用次数达到2次以上时，如果autoConnect开启则启动http方式获取消息。
	 * @param sendTime
	 */
	public void startHttpPushIfSocketIsNotWork(long sendTime){
		
		// A count of exactly 1 re-arms the flag. For example, counts 1 then 2 first set it true
		// and then start a pull. After a normal HTTP reply clears it, counts of 2 or more start
		// nothing until a count of 1 arrives again.
		if(sendTime==HttpPushTask.FLAG_RUN_WHEN_SOCKET_UNAVAILABLE){
			mHttpPushTask.setStartHttpConnWhenSocketUnavailable(true);
		}
		if(sendTime >= 2){
			LogUtil.debug("SocketPushTaskRunner.doesn't work，Run HttpPushTask");
			// 如果socket的不可用次数大于2，那么就启动http方式获取推送消息
			// 获取autoConnet标志，取状态不可用标志
			if(mHttpPushTask.isStartHttpConnWhenSocketUnavailable()){				
				startHttpPush(HttpPushTask.TYPE_SOCKET_UNAVAILABLE);
			}
		}
	}

	public void interrupteSocketRunner() {
		if(mSocketPushTask != null){			
			mSocketPushTask.interrupteSocketRunner();
		}
	}

	public boolean isSocketPushTaskRunnerRunning() {
		if(mSocketPushTask != null){
			return mSocketPushTask.isSocketPushTaskRunnerRunning();
		}
		return false;
	}

	public int getSocketConnectionState() {
		if(mSocketPushTask!= null){
			return mSocketPushTask.getSocketConnectionState();
		}else{
			// Returns 0 when no socket task exists.
			return 0;
		}
	}

	
    /**
     * 根据http请求返回的数据更新连接方式和http轮询间隔
     * @param packet http请求返回的数据结构
     */
	public void updatePushTaskStatus(HttpPushMsgPacket packet){
        /*
         * 根据获取的连接类型来决定操作
         */   
		int connectType = packet.getConnectType();
		// Type 1 makes sure the socket is running and stops periodic HTTP pulls. Type 2 makes sure
		// the socket is running but keeps pulling. Any other type leaves both as they are.
		switch(connectType){
		case 1:
			if(!isSocketPushTaskRunnerRunning()){				
				startSocketPush();
			}
			// 取消http长连接请求
			mHttpPushTask.cancelHttpPushTaskAlarm();
			break;
		case 2:
			if(!isSocketPushTaskRunnerRunning()){				
				startSocketPush();
			}
			break;
		default:
			break;
		}
		
        // 有可能长连接不可用或从来都没有开启过，那么改变httpconn的值
		SwitchTagManager.getInstance(mPref).setConnectType(packet.getConnectType());
		
		// 既然http请求能返回。socket状态不用标志就要变为false
		mHttpPushTask.setStartHttpConnWhenSocketUnavailable(false);
		
		if(SwitchTagManager.getInstance(mPref).isHttpConnectionOpen()){			
	        // The reconnect wait arrives in seconds; a result of 0 or less keeps the current
	        // interval.
	        long tmp = packet.getReconnectWait() * 1000;//将s转换为ms
	        LogUtil.debug("isHttpConnectionOpen, reset HttpPushTaskAlarm interval=" + tmp);
	        if(tmp > 0) {
	        	Random rd = new Random();
	        	// Adds jitter of -60 to 59 s. For example, a 300 s wait with nextInt returning 40
	        	// gives var = -20,000 ms and a new interval of 280,000 ms. If the sum is not
	        	// positive, such as a 30 s wait with var = -45,000, nothing changes.
	        	int var = rd.nextInt(120) - 60;
	        	var = var * 1000;
	        	if(tmp + var > 0){
		        	tmp = tmp + var;
		        	LogUtil.debug("adjust http connection interval=" + tmp + ",var=" + var);
		        	mHttpPushTask.setHttpRequestLoopInterval(tmp);
		        	// The alarm is cancelled and registered again so it picks up the new static
		        	// interval.
		        	mHttpPushTask.cancelHttpPushTaskAlarm();
		        	mHttpPushTask.registerHttpPushTaskAlarm();
	        	}
	        }
		}
	}

	public void sendHeartBeat() {
		if(mSocketPushTask != null){			
			mSocketPushTask.sendHeartBeat();
		}
	}
	

	public void sendClickFeedBack(ClickFeedBackMessage op) {
		if(mSocketPushTask != null){			
			mSocketPushTask.sendClickFeedBack(op);
		}
		
	}

	public void sendBusinessMessage(ServiceMsg msg) {
		if(msg != null){
			switch(msg.getType()){
			// Only type 6 messages are sent. Each is cast to BusinessDataServiceMsg, its raw bytes
			// are wrapped in BusinessData, and that binary form goes out over the socket. Null
			// messages and other types are dropped.
			case 6:
				if(mSocketPushTask != null){					
					byte[] data = ((BusinessDataServiceMsg)msg).getBusinessData();
					BusinessData bd = new BusinessData(data);
					mSocketPushTask.sendBusinessUploadMessage(bd.getBinMessage());
				}
				break;
			default:
				break;
			}
		}
		
	}

	public SocketPushTask getSocketPushTask() {
		if(mSocketPushTask != null){
			return mSocketPushTask;
		}else{
			return null;
		}
	}

	public HttpPushTask getHttpPushTask() {
		if(mHttpPushTask != null){
			return mHttpPushTask;
		}else{
			return null;
		}
	}

}
