/*
 * Runs the socket side of the push client: a background runner thread calls request() in a loop on
 * whichever IPushState is current, and the four state objects are built around this task so they
 * can read its settings and socket. Each request returns a SWITCH or GDID code that the runner
 * turns into continue, stop, refresh-and-stop, or back off and retry. Callers send heartbeats,
 * click feedback and upload messages through the shared SocketManager, and these go out only while
 * the data state is current. interrupt() and the heartbeat timeout both shut the socket down.
 */
package com.sina.push.spns.connection;

import android.os.Looper;
import android.os.SystemClock;

import com.sina.push.spns.PushSystemMethod;
import com.sina.push.spns.connection.state.AuthState;
import com.sina.push.spns.connection.state.ConnectionState;
import com.sina.push.spns.connection.state.DataState;
import com.sina.push.spns.connection.state.IPushState;
import com.sina.push.spns.connection.state.LoginState;
import com.sina.push.spns.message.ClickFeedBackMessage;
import com.sina.push.spns.message.HeartBeatMessage;
import com.sina.push.spns.response.AuthPacket;
import com.sina.push.spns.service.AidServiceMsg;
import com.sina.push.spns.service.SinaPushService;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SocketPushTask {
	private static final int AUTHRESULT_SUCCESS = 0;
	
	/**
	 * Values returned by getSocketConnectionState(), not by request().
	 */
	public static final int SOCKET_STATUS_AVAILABLE 	= 1;
	public static final int SOCKET_STATUS_UNAVAILABLE 	= 0;
	public static final int SOCKET_STATUS_UNKNOWN 		= 2;
	
	/**
	 * Result codes of request() and dealAuthResult(), read by the runner loop: NORMAL loops again
	 * at once, NETWORK backs off and retries, and LOCALERR, DISCONNECT, APIERR and SERVERERR end
	 * the runner.
	 */
	public static final int SWITCH_NORMAL 		= 0;
	public static final int SWITCH_BREAK 		= 1;
	public static final int SWITCH_WAIT 		= 32;
	public static final int SWITCH_APIERR 		= 33;
	public static final int SWITCH_SERVERERR 	= 34;
	public static final int SWITCH_NETWORK 		= 48;
	public static final int SWITCH_LOCALERR 	= 49;
	public static final int SWITCH_DISCONNECT 	= 64;
	
	/**
	 * Auth result code for an invalid gdid; it is passed up unchanged so the runner refreshes the
	 * gdid and stops.
	 */
	public static final int GDID_INVALIDATE 	= 17;
	
	SinaPushService mSinaPushService;
	
	/**
	 * Milliseconds from SystemClock.elapsedRealtime(), so the value is not affected by wall-clock
	 * changes.
	 */
	private long lastSocketActiveTime;
	private long heartBeatActiveInteval;
	
	private String mAuthServer;
	private int    mAuthPort;
	private String mGateway;
	private int    mGatewayPort;
	
	/**
	 * Keyed by message id; exposed through a getter so other code can read or remove entries.
	 */
	private HashMap<String, ClickFeedBackMessage> clickFeedBackMessageHashMaps;
	
	private PreferenceUtil  mPref;
	IPushState  mConnectionState;
	IPushState  mAuthState;
	IPushState  mLoginState;
	IPushState  mDataState;
	/**
	 * The state whose request() runs next; it starts at, and is reset to, mConnectionState.
	 */
	IPushState  mCurrentState;
	PushLogMgr  mLogMgr;
	
	private SocketManager mSocketMgr = null;
	private SocketPushTaskRunner mPushTaskRunner;
	private Timer                mHeartBeatOutTimer;

	
	public SocketPushTask(SinaPushService mSinaPushService){
		lastSocketActiveTime = SystemClock.elapsedRealtime();
		// 1000 * 60 * 5 = 300000 ms.
		heartBeatActiveInteval = 1000 * 60 * 5; //5 minutes
		
		clickFeedBackMessageHashMaps = new HashMap<String, ClickFeedBackMessage>();
		this.mSinaPushService = mSinaPushService;
		mPref           = mSinaPushService.getPreferenceUtil();
		mConnectionState= new ConnectionState(this);
		mAuthState	    = new AuthState(this);
		mLoginState		= new LoginState(this);
		mDataState      = new DataState(this);
		mCurrentState   = mConnectionState;
		mLogMgr         = mSinaPushService.getPushLogMgr();
		mPushTaskRunner = new SocketPushTaskRunner(this);
	}
	/**
	 * Delegates to the current state, so the same call connects, authenticates, logs in or reads
	 * data depending on which state was set last.
	 */
	public int request(){
		return mCurrentState.request();
	}
	public void setState(IPushState ps){
		this.mCurrentState = ps;
	}
	/**
	 * The socket is closed first, then the state is reset so the next request() starts a fresh
	 * connection instead of reusing the dead socket.
	 */
	public void interrupt(){
		if(mSocketMgr != null){
		    mSocketMgr.shutDownConnection();
		}
		mCurrentState = mConnectionState;
		if(mSinaPushService.getPushAlarmManager() != null){
			mSinaPushService.getPushAlarmManager().cancleAlarm(2);
		}
	}
	
	/**
	 * If the runner is already going, this only wakes it from a retry sleep (see
	 * interrupteSocketRunner); if it is busy in request(), nothing changes.
	 */
	public void startSocketPush() {
		if(mPushTaskRunner != null){
			if(mPushTaskRunner.isRunning()){// socketPushTask is Running
				LogUtil.debug("PushTaskRunner is running: interrupt");
				interrupteSocketRunner();
			}else{
			    LogUtil.debug("PushTaskRunner isnot running: start");
				mPushTaskRunner.startPush();
			}
		}
	}
	public void stopSocketPush() {
		if(mPushTaskRunner != null){
			if(mPushTaskRunner.isRunning()){
				mPushTaskRunner.stopPush();
			}
		}
	}
	
	/**
	 * Interrupts only while the runner sleeps between retries, so a pending wait is cut short
	 * without breaking a blocking socket call.
	 */
	public void interrupteSocketRunner(){
		if(mPushTaskRunner != null){
			if(mPushTaskRunner.isSleeping()){
				mPushTaskRunner.interrupteRunner();
			}
		}
	}
	public boolean isSocketPushTaskRunnerRunning(){
		if(mPushTaskRunner != null){
			return mPushTaskRunner.isRunning();
		}else{
			return false;
		}
	}
	
	class SocketPushTaskRunner{
		/**
		 * Volatile because these are written by the runner thread and read by callers on other
		 * threads.
		 */
		volatile boolean mIsRunning  = false;
		volatile boolean mIsSleeping = false;
		volatile Thread runner    = null;
		/**
		 * Number of consecutive SWITCH_NETWORK results; reset to 0 on SWITCH_NORMAL and when the
		 * runner ends.
		 */
		long   attempts;
		SocketPushTask mSocketPushTask;
		
		public SocketPushTaskRunner(SocketPushTask task){
			mSocketPushTask = task;
		}
		
		/**
		 * Each call makes a new thread and replaces runner, so an older thread sees runner !=
		 * itself and leaves its loop.
		 */
		public synchronized void startPush(){
			mIsRunning = true;
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			runner = new Thread(new Runnable() {
				public void run() {
					int  result;
					// Looper.prepare() runs once per thread; its Looper quits once the runner
					// stops, so the thread ends.
					Looper.prepare();
					try{
					    while (mIsRunning && runner == Thread.currentThread()) {
							if(mSocketPushTask != null){
							    result = mSocketPushTask.request();
					            // Any code not tested below, such as SWITCH_BREAK or SWITCH_WAIT,
					            // also falls through to another request() with no sleep.
					            if (SocketPushTask.SWITCH_NORMAL == result){
					            	attempts = 0;
					            	continue;
					            }else if(SocketPushTask.SWITCH_LOCALERR == result 
					            		|| SocketPushTask.SWITCH_DISCONNECT == result 
					            		|| SocketPushTask.SWITCH_APIERR == result
					            		|| SocketPushTask.SWITCH_SERVERERR == result){
					            	LogUtil.debug("PushTaskRunner.stop result:" + result);
					            	break;
					            }else if(SocketPushTask.GDID_INVALIDATE == result){
					            	LogUtil.debug("PushTaskRunner GDID_INVALIDATE:" + result);
					            	PushSystemMethod pmanager = PushSystemMethod.getInstance(mSinaPushService.getApplicationContext());
				                    pmanager.refreshGdid();
				                    break;
					            }else if(SocketPushTask.SWITCH_NETWORK == result){
				            	   try {
				            		   if(mSinaPushService.getPushTaskManager() != null){
					            		   // Passes the current count so the task manager can
					            		   // decide whether to fall back to HTTP push.
					            		   mSinaPushService.getPushTaskManager().startHttpPushIfSocketIsNotWork(attempts);
				            		   }
							    	   mIsSleeping = true;
									   // InterruptedException is swallowed, so an interrupt just
									   // shortens the wait; attempts still increments in finally.
									   Thread.sleep(retryWaitTime() * 1000);
								      } catch (InterruptedException e) {
								         // interrupted
								      }finally{
								    	  mIsSleeping = false;
									      attempts++;
									      LogUtil.debug("attempts ===" + attempts);
								      }
				                }
							}
				      }
			       }catch(Exception e){
				      e.printStackTrace();
				      LogUtil.debug("PushTaskRunner ex: " + LogUtil.parseException(e));
				      mLogMgr.writeLog(String.valueOf(14), SocketPushTask.class.getName(), "startPush", e.getMessage());
			       }finally{
			    	  // Only the thread that is still the current runner clears the shared fields,
			    	  // so an old thread exiting late cannot reset a newer run.
			    	  synchronized (SocketPushTaskRunner.this) {
			    		  if (runner == Thread.currentThread()) {
			    			  mIsRunning  = false;
			    			  mIsSleeping = false;
			    			  runner      = null;
			    			  attempts    = 0;
			    		  }
			    	  }
			       }
				   Looper.myLooper().quit();
				   Looper.loop();
			}
		      
		 });
		 runner.setName("SocketPush-task");
		 runner.start();
	}
	
	   /**
	    * Clearing mIsRunning first makes the loop exit at its next check; the interrupt ends a
	    * retry sleep and interrupt() closes the socket to unblock a pending request().
	    */
	   public void stopPush() {
	      mIsRunning = false;
	      if (runner != null){
	    	 runner.interrupt();
	    	 if(mSocketPushTask != null){
	    	     mSocketPushTask.interrupt();  
	    	 }
	      }
	   }
	   
	   public void interrupteRunner(){
		   if(runner != null){
			   runner.interrupt();
		   }
	   }
	   
	   boolean isRunning() {
	      return mIsRunning;
	   }
	   
	   boolean isSleeping(){
		   return mIsSleeping;
	   }
	   
	   private long getRetryAttempts() {
	      return attempts;
	   }
	   
	   
	   /**
	    * Returns seconds: attempts 0-2 wait 10, 3-6 wait 120, 7 or more wait 600; for example,
	    * after four network failures attempts is 4, so the wait is 120 s.
	    */
	   final int retryWaitTime(){
		   int  value;
		   long time = getRetryAttempts();
		   if(time > 6 ){
			   value = 600;// 10 minutes;
		   }else if(time > 2){
			   value = 120;// 2 minutes;
		   }else{
			   value = 10; // 10 seconds;
		   }
		   return value;
	   }
	}
	
	/**
	 * AVAILABLE only when the runner is running, has no pending retries and the current state is
	 * DataState; running with no retries but in another state is UNKNOWN, and not running or
	 * retrying is UNAVAILABLE.
	 */
	public int getSocketConnectionState(){
		int value = SOCKET_STATUS_UNKNOWN;
		if(mPushTaskRunner != null){
			if(!mPushTaskRunner.isRunning()){
				value = SOCKET_STATUS_UNAVAILABLE;
			}else{
				//SocketPushTask is running 
				if(mPushTaskRunner.getRetryAttempts() == 0){
					if(mCurrentState instanceof DataState){
					    value = SOCKET_STATUS_AVAILABLE;
					}else{
						value = SOCKET_STATUS_UNKNOWN;
					}
				}else{
					value = SOCKET_STATUS_UNAVAILABLE;
				}
			}
		}else{ //mPushTaskRunner == null
			value = SOCKET_STATUS_UNAVAILABLE;
		}
		return value;
	}
	
	
	/**
	 * On success it may queue an aid report, keeps the gateway address for the login step and
	 * returns SWITCH_NORMAL; any other result logs the packet and returns to the connection state.
	 */
	public int dealAuthResult(AuthPacket pkt){
		int result = pkt.getResult();
		int value  = SWITCH_NORMAL;
		if(result == AUTHRESULT_SUCCESS){
			//1. report aid
			AidReport aidreport = AidReport.getInstance(mSinaPushService);
		    if(aidreport.isAidNeedReport(pkt.getAid())){
		    	AidServiceMsg aidService = new AidServiceMsg();
		    	aidService.setAppId(mPref.getAppId());
			    aidService.setAid(pkt.getAid());
			    mSinaPushService.insertMessage(aidService);
		    }
		    // 2. change state to login state
		    mGateway        = pkt.getGatewayIp();
		    mGatewayPort    = pkt.getGatewayPort();
		    // The next request() on the runner will then run the login state against the gateway
		    // just stored.
		    mCurrentState   = mLoginState;
	    }else if(result == GDID_INVALIDATE){//gdid失效
	    	value = GDID_INVALIDATE;
	    	mLogMgr.writeLog(String.valueOf(10), String.valueOf(result), pkt.toString());
	    	mCurrentState = mConnectionState;
	    }else{
	    	value = SWITCH_APIERR;
	    	mLogMgr.writeLog(String.valueOf(10), String.valueOf(result), pkt.toString());
	    	mCurrentState = mConnectionState;
	    }
		return value;
	}
	/**
	 * Sent only in DataState, otherwise dropped silently; a repeated message id keeps the first
	 * stored message but is still sent again.
	 */
	public void sendClickFeedBack(ClickFeedBackMessage message){
		try {
			if(mCurrentState.equals(mDataState)){
				LogUtil.debug("PushTask.DataState.sendClickFeedBack");
				LogUtil.debug("send: " + message);
				if(!clickFeedBackMessageHashMaps.containsKey(message.getMsgid())){
					clickFeedBackMessageHashMaps.put(message.getMsgid(), message);
				}
			    mSocketMgr.sendMessageOnly(message.getBinMessage());
			}
		} catch (IOException e) {
			mLogMgr.writeIOExLog(e, "sendClickFeedBack");
		}
	}
	
	/**
	 * The timeout timer is armed before the send, so it is already running if the send throws; a
	 * NumberFormatException here means the stored app id is not an integer.
	 */
	public void sendHeartBeat(){
		try{
			if(mCurrentState.equals(mDataState)){
				LogUtil.debug("PushTask.DataState.sendHeartBeat");
				HeartBeatMessage hbMsg = new HeartBeatMessage(mPref.getAid(), Integer.parseInt(mPref.getAppId()));
				LogUtil.debug("send: " + hbMsg);
				mLogMgr.writeLog(String.valueOf(17), mPref.getAid(), mPref.getAppId());
				//开启超时定时器
				mHeartBeatOutTimer = getHBTimeOutTimer();
				mSocketMgr.sendMessageOnly(hbMsg.getBinMessage());
				useHeatBeatLocalStrategy();
			}
		}catch(IOException e){
			mLogMgr.writeIOExLog(e, "heartbeat");
			// The socket is closed and the state reset, so the runner's next request() reconnects.
			mSocketMgr.shutDownConnection();
			mCurrentState = mConnectionState;
		}catch(NumberFormatException e){
			mLogMgr.writeLog(String.valueOf(14), SocketPushTask.class.getName(), "sendHeartBeat", e.getMessage());
			mSocketMgr.shutDownConnection();
			mCurrentState = mConnectionState;
		}
	}
	
	private void useHeatBeatLocalStrategy()
	{
	}
	

	/**
	 * The task fires once after 10 s and shuts the connection unless cancleHBTimeOutTimer() is
	 * called first; returns null if scheduling fails.
	 */
	private Timer getHBTimeOutTimer(){
		LogUtil.debug("HeartBeat gettimeOutTimer");
	    Timer timer = null;
	    try{
	    	timer = new Timer();
		    timer.schedule(new CancleHBTimerTask(mSocketMgr), 10 * 1000);
	    }catch(Exception e){
	    	e.printStackTrace();
	    	mLogMgr.writeLog(String.valueOf(14), SocketPushTask.class.getName(), "getHBTimeOutTimer", e.getMessage());
	    	timer = null;
	    }
	    return timer;
	}
	
	public void cancleHBTimeOutTimer(){
		if(mHeartBeatOutTimer != null){
			LogUtil.debug("HeartBeat cancel Timer");
			mHeartBeatOutTimer.cancel();
		}
	}
	
	private class CancleHBTimerTask extends TimerTask{
		/**
		 * Captured when the timer is created, so it closes the socket that was in use for that
		 * heartbeat.
		 */
		SocketManager mgr;
		public CancleHBTimerTask(SocketManager mgr){
			this.mgr = mgr;
		}
		public void run(){
			LogUtil.debug("HeartBeat TimerTask run");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			sdf.format(Calendar.getInstance().getTime());
		    LogUtil.debug("HeartBeat No Response,shut down Connection");
		    if(mgr != null)
				mgr.shutDownConnection();
		}
	}
	/**
	 * Null messages are ignored; an IOException is only logged and, unlike a heartbeat failure,
	 * leaves the socket and state untouched.
	 */
	public void sendBusinessUploadMessage(BinMessage message){
		try{
			if(mCurrentState.equals(mDataState)){
				LogUtil.info("SocketPushTask.DataState.sendBusinessUploadMessage");
				if(message != null){
				    mSocketMgr.sendMessageOnly(message);
				}
			}
		}catch(IOException e){
			LogUtil.error("sendBusinessUploadMessage failed");
		}
	}
	
	public String getAuthServer() {
		return mAuthServer;
	}
	public void setAuthServer(String mAuthServer) {
		this.mAuthServer = mAuthServer;
	}
	public int getAuthPort() {
		return mAuthPort;
	}
	public void setAuthPort(int mAuthPort) {
		this.mAuthPort = mAuthPort;
	}
	public String getGateway() {
		return mGateway;
	}
	public void setGateway(String mGateWay) {
		this.mGateway = mGateWay;
	}
	public SocketManager getSocketMgr() {
		return mSocketMgr;
	}
	public void setSocketMgr(SocketManager mSocketMgr) {
		this.mSocketMgr = mSocketMgr;
	}
	public int getGatewayPort() {
		return mGatewayPort;
	}
	public void setGatewayPort(int mGatewayPort) {
		this.mGatewayPort = mGatewayPort;
	}
	public PushLogMgr getLogMgr() {
		return mLogMgr;
	}
	public HashMap<String, ClickFeedBackMessage> getClickFeedBackMessageHashMaps() {
		return clickFeedBackMessageHashMaps;
	}
	public IPushState getConnectionState() {
		return mConnectionState;
	}
	public IPushState getAuthState() {
		return mAuthState;
	}
	public IPushState getLoginState() {
		return mLoginState;
	}
	public IPushState getDataState(){
		return mDataState;
	}
	public PreferenceUtil getPrefUtil() {
		return mPref;
	}
	public SinaPushService getSinaPushService() {
		return mSinaPushService;
	}
	public long getLastSocketActiveTime() {
		return lastSocketActiveTime;
	}
	public void setLastSocketActiveTime(long lastSocketActiveTime) {
		this.lastSocketActiveTime = lastSocketActiveTime;
	}
	public long getHeartBeatActiveInteval() {
		return heartBeatActiveInteval;
	}
	public void setHeartBeatActiveInteval(long heartBeatActiveInteval) {
		this.heartBeatActiveInteval = heartBeatActiveInteval;
	}
}
