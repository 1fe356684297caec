/*
 * Pulls pending push messages from the server by HTTP POST on a worker thread, alongside or
 * instead of the socket connection. A repeating alarm, registered and cancelled under the same id,
 * drives periodic pulls at the shared static interval. startHttpPush runs one pull immediately for
 * a given reason type. request sends the device identity, network and socket state, passes each
 * message of a normal reply to SinaPushService.onPush, then gives the packet to
 * PushTaskManager.updatePushTaskStatus, which may switch transport and reset the interval. The
 * startHttpConnWhenSocketUnavailable flag tells PushTaskManager whether socket failures should
 * trigger a pull.
 */
package com.sina.push.spns.connection;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.net.HttpManager;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.HttpMessageParser;
import com.sina.push.spns.response.HttpPushMsgPacket;
import com.sina.push.spns.response.PushMsgPacket;
import com.sina.push.spns.service.SinaPushService;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;

import java.io.IOException;

public class HttpPushTask {

	public static final int TYPE_MPS_FIRST_CHECK_IN = 1; //mps首次获取gsid和uid
	public static final int TYPE_NETWORK_SWITCH = 2; //网络切换后获取uid
	public static final int TYPE_USER_SWITCH = 3; //用户切换后获取uid
	public static final int TYPE_TIMER_LOOP = 4; //定时轮循判断是否有新消息
	public static final int TYPE_SOCKET_UNAVAILABLE = 5;//socket连接状态不可用
	
	public static final int RESULT_NORMAL = 0; //正常返回 
	public static final int RESULT_NO_AID_OR_AID_IS_INVALID = 1; //aid错误
	
	public static final int FLAG_RUN_WHEN_SOCKET_UNAVAILABLE=1;//获得不可用标志的时候立即启动重连
	public static final int FLAG_CLOSE_WHEN_SOCKET_UNAVAILABLE=0;//获得不可用标志的时候关闭重连
	
	/**当前的http请求间隔时间，默认为5分钟*/
	private static volatile long mHttpRequestLoopInterval=5*60*1000l;
	
    // The system property sinapush.pull.url points the pull at another server.
    private String mUrl = System.getProperty("sinapush.pull.url", "http://api.weibo.cn/2/push/sc_get_msgs");

	private SinaPushService mSinaPush;

	Thread runner = null;
	volatile boolean mIsRunning=false;
	private volatile boolean mAidRetrying=false;
	private PreferenceUtil mPref;
	PushLogMgr mLogMgr;
	/**
	 * 
	 * 当SocketPushTaskRunner不可用时,是否需要轮询下次的HttpPushTask。
	 * 默认该变量为true，收到http请求的正常返回后置为false。
	 */
	private boolean startHttpConnWhenSocketUnavailable=true;

	public HttpPushTask(SinaPushService service) {
		this.mSinaPush = service;
		this.mPref = service.getPreferenceUtil();
		this.mLogMgr = service.getPushLogMgr();
		this.startHttpConnWhenSocketUnavailable = true;
	}
	
	/**
	 * 注册调用httpPush定时器
	 */
	public void registerHttpPushTaskAlarm(){
		if(mSinaPush.getPushAlarmManager() != null){
			// 开启定时执行httpPushRunner操作
			// 当前系统时间
			long l = SystemClock.elapsedRealtime();
			// The first trigger lands one full interval after now. For example, elapsedRealtime
			// 1,000,000 ms plus the default 300,000 ms gives 1,300,000, and later triggers repeat
			// every interval.
			long interval = mHttpRequestLoopInterval;// 轮询间隔
			long firstInterval = l + interval;// 第一次轮询间隔
			// The interval is read only at registration, so a changed interval takes effect only
			// after cancelling and registering again, as updatePushTaskStatus does.
			mSinaPush.getPushAlarmManager().registerAlarm(
					6,
					mHttpRequestLoopInterval, // repeatInterval
					firstInterval // triggerAtTime
			);
		}
	}
	
	/**
	 * 取消调用httpPush定时器
	 */
	public void cancelHttpPushTaskAlarm(){
		if(mSinaPush.getPushAlarmManager() != null){
			mSinaPush.getPushAlarmManager().cancleAlarm(6);
		}
	}
	
	public void startHttpPush(final int type) {
		// Each call starts a new thread and overwrites runner, so several pulls can overlap.
		mIsRunning = true;
		runner = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					// Only unchecked exceptions reach this catch, because request handles its own
					// IOException and PushParseException; they are logged and the thread ends.
					request(type);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.debug("HttPPushTaskRunner ex: "
							+ LogUtil.parseException(e));
					mLogMgr.writeLog(String.valueOf(14), HttpPushTask.class.getName(),"startHttpPush",e.getMessage());
				} finally {
					mIsRunning = false;
					runner = null;
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		});
		runner.setName("HttpPush-task");
		runner.start();
	}
	
	public void stopHttpPush(){
		cancelHttpPushTaskAlarm();
	}

	/**
	 * 发起请求
	 * @param requestType
	 */
	final void request(int requestType) {
		LogUtil.debug("HTTPPushTask.Request");
        // Every value is read fresh on each call, so a resent request picks up an aid stored in
        // the meantime.
        Bundle bundle= new Bundle();
        bundle.putString("aid", mPref.getAid());
        bundle.putString("gdid", mPref.getGdid());
        bundle.putString("appid", mPref.getAppId());
        bundle.putString("gsid", mPref.getGsid());
        bundle.putString("uid", String.valueOf(mPref.getUid()));
        bundle.putString("wm", mPref.getWM());
        bundle.putString("network_type", NetworkState.netStatus.name());
        bundle.putString("apn", NetworkState.getPreferApn(mSinaPush.getApplicationContext()));
        bundle.putString("type",String.valueOf(requestType));
        bundle.putString("client_ua",mPref.getClient_ua());
        // Tells the server the current socket connection state; this line needs getPushTaskManager
        // to be non-null.
        bundle.putString("lc_state",String.valueOf(mSinaPush.getPushTaskManager().getSocketConnectionState()));
        try {
        	String result=HttpManager.post(mUrl, bundle, mSinaPush);
            HttpPushMsgPacket packet=HttpMessageParser.parse(result);
            LogUtil.debug("HTTPPushTask.Rec: " + packet);
            if(packet != null){
            	mLogMgr.writeLog(String.valueOf(8),String.valueOf(packet.getResult()),NetworkState.netStatus.name());
            }
            // Only a normal result dispatches messages and updates transport status; other results
            // and a null packet are only logged or ignored.
            if(packet!=null&&packet.getResult()==RESULT_NORMAL){
            	if (packet.getMessageCount() > 0) {
            		// Messages go to onPush one at a time in list order. The loop runs over the
            		// list size, and the count only decides whether the loop is entered.
            		for (int i = 0; i < packet.getPushMsgList().size(); i++) {
            			PushMsgPacket pp = packet.getPushMsgList().get(i);
            			mSinaPush.onPush(pp);
            		}
            	}
	            // 当http请求的结果返回正常后，那么则需要根据返回的response更新定时器和心跳
	        	mSinaPush.getPushTaskManager().updatePushTaskStatus(packet);
            }else if(packet!=null&&packet.getResult()==RESULT_NO_AID_OR_AID_IS_INVALID&&!mAidRetrying){
				/**
				 * 没有应用ID或者应用ID不可用，重新发起http请求
				 */
            	mAidRetrying = true;
            	try {
            		this.request(requestType);
            	} finally {
            		mAidRetrying = false;
            	}
            }
		} catch (IOException e) {
			// Network and parse failures are logged and swallowed; the next pull comes from the
			// alarm or another start.
			mLogMgr.writeIOExLog(e, mUrl);
			mLogMgr.writeLog(String.valueOf(14), HttpPushTask.class.getName(),"request",e.getMessage());
			LogUtil.error("get http push request err", e);
		}  catch (PushParseException e) {
			mLogMgr.writeLog(String.valueOf(14), HttpPushTask.class.getName(),"request",e.getMessage());
		}
	}

	/**
	 * Http长链接不可用时候的请求间隔
	 * @param loopInterval
	 */
	public void setHttpRequestLoopInterval(long loopInterval) {
		// The field is static, so the value is shared by every HttpPushTask and reaches a
		// registered alarm only when it is registered again.
		HttpPushTask.mHttpRequestLoopInterval = loopInterval;
	}
	
	/**
	 * 获得Http请求的间隔
	 * @return
	 */
	public long getHttpRequestLoopInterval() {
		return mHttpRequestLoopInterval;
	}
	
	
	public boolean isStartHttpConnWhenSocketUnavailable() {
		return startHttpConnWhenSocketUnavailable;
	}
	
	public void setStartHttpConnWhenSocketUnavailable(
			boolean startHttpConnWhenSocketUnavailable) {
		// PushTaskManager sets this true on a socket failure count of 1 and false after any normal
		// HTTP reply.
		this.startHttpConnWhenSocketUnavailable = startHttpConnWhenSocketUnavailable;
	}
	
}
