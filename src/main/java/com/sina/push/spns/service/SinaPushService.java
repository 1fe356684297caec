/*
 * Runs the push service for one app and works out, with other apps' instances of this same
 * service, which one holds the socket connection. onCreate checks the stored app id, gdid and
 * enabled flag; if all are present, init registers receivers, builds the managers and calls
 * checkState, and otherwise the service stops itself. Instances announce their PushServiceInfo by
 * broadcasts that require the push permission. The one with the earliest create time stays Master
 * and runs socket push, while the others become Slave and bind to it through ServiceConnMgr.
 * Packets go from onPush into insertMessage, which drops repeats for this app before queuing them
 * on MessageReceiveHandler; onDestroy tears everything down and broadcasts a restart action.
 */
package com.sina.push.spns.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.sina.push.spns.LangChangeReceiver;
import com.sina.push.spns.R;
import com.sina.push.spns.connection.PushTaskManager;
import com.sina.push.spns.event.PushEventManager;
import com.sina.push.spns.message.ClickFeedBackMessage;
import com.sina.push.spns.model.ClickFeedBean;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.packetprocess.PushPacketProcessManager;
import com.sina.push.spns.packetprocess.ShowDialogBroadcastReceiver;
import com.sina.push.spns.parser.PushDataParser;
import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.response.PushMsgPacket;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;
import com.sina.push.spns.utils.SinaPushDB;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送服务
 * 
 */
public class SinaPushService extends Service
{
	/**
	 * Command codes read from the KEY_COMMAND extra in onStart; a missing extra reads as 0, which
	 * matches none of them.
	 */
	public static final int CMD_STOPSELF = 1;
	public static final int CMD_GET_GDID = 2;
	public static final int CMD_SEND_BUSINESS = 3;
	private final String ERROR_CODE_INVALID_GDID = "100";
	public static final int CMD_REFRESH_CONNECTION = 5;
	public static final String KEY_COMMAND = "key.command";
	public static final String KEY_SERVICE_INFO = "key.service.info";
	public static final String KEY_COMMAND_PARAMS = "key.command.params";
	public static final String KEY_GET_GDID = "key.gdid";
    public static final String KEY_LOG_EVENT = "key.event.type";
	/**
	 * Action of the Master/Slave announcement broadcast; detectBroadcast sends it and
	 * DetectReceiver receives it, both under the sina_push_permission string.
	 */
	public static final String DETECT_MASTER_ACTION = "com.sina.detect.master.action";
	
	public static final String KEY_NOTIFICATION_CLICK_PACKET = "key.notification.click.packet";
	public static final String KEY_NOTIFICATION_FROM_SINA_MPS_PREFIX = "key.notification.from.sina.mps.";
	public static final String KEY_NOTIFICATION_DATA_FROM_SINA_MPS_PREFIX = "key.notification.data.from.sina.mps.";
	/**
	 * Suffixed with this app's id, so ClickReceiver only hears clicks for its own app.
	 */
	public static final String NOTIFICATION_CLICK_ACTION_PREFIX = "com.sina.notification.click.action.";
	
	

	public static final String SHOW_DIALOG_ACTION_PREFIX = "com.sina.showdialog.action.";
	/**
	 * onDestroy builds the same string inline with the app id appended.
	 */
	public static final String RESTART_SERVICE_ACTION_PREFIX = "com.sina.restart.action.";

	private DetectReceiver mReceiver;
	PushAlarmManager mPushAlarmManager;
	private Context mContext;
	PushTaskManager mPushTaskManager = null;
	private ServiceConnMgr mServiceConnMgr;
	private PreferenceUtil mPref = null;
	/**
	 * This instance's role and create time, sent in every detection broadcast; init starts it as
	 * Master.
	 */
	PushServiceInfo mServiceInfo;
	/**
	 * The Master this Slave is bound to; stays null while this instance is Master or still
	 * searching.
	 */
	PushServiceInfo mMasterServiceInfo;
	private PushLogMgr mLogMgr;
	// 接收MessageReceiver消息
	private MessageReceiveHandler mMessageHandler = null;
	// 发送消息
	private MessageSendHandler mSendHandler = null;
	// 存储所有接入的应用PushServiceInfo
	private Set<PushServiceInfo> appInfoList = new HashSet<PushServiceInfo>();
	
	//推送事件管理
	private PushEventManager mPushEventManager;
	//推送事件处理
	private PushPacketProcessManager mPacketProcessMgr;
	
	/**
	 * Set only by processStopSelf and never cleared; exposed through isShutDown().
	 */
	private boolean isShutDown = false;
	
	//网络变化检测
	private BroadcastReceiver mNetworkChangedReceiver;
	//语言切换广播接收器
	private BroadcastReceiver mLangChangeReceiver;
	//弹窗消息消息接收器
	private BroadcastReceiver mShowDialogReceiver;
	//Notification点击后反馈量接收器
	private ClickReceiver mClickReceiver;
	
	/**
	 * Start of the search window: a Slave with no Master promotes itself once more than 5000 ms
	 * have passed since this time.
	 */
	long mDetectTimeAnchor;
	private DetectMasterThread mDetectMasterThread;
	
	/**
	 * Bound to the thread that constructs the service; used only to delay stopSelf.
	 */
	private Handler mHandler = new Handler();
	
	enum ServiceState
	{
		Slave, Master
	}

	@Override
	public void onCreate()
	{
		mContext = getApplicationContext();
		mPref = PreferenceUtil.getInstance(mContext);
		mLogMgr = PushLogMgr.getInstance(mContext);
		
		String debugInfo = "SinaPushService.onCreate|" + mPref.getAppId() + "|" + mPref.getGdid() + "|" + mPref.isPushServiceEnabled() + "|"
                + mPref.getUid();
	    LogUtil.debug(debugInfo);
        // init runs only with an app id, a non-empty gdid and push enabled; otherwise every
        // manager stays null, which is why later methods check for null.
        if(mPref.getAppId()!=null&&!TextUtils.isEmpty(mPref.getGdid())&&mPref.isPushServiceEnabled())
        {
        	init();
        }
        else
        {
            mLogMgr.writeLog(String.valueOf(13),debugInfo);
            this.stopSelf();
        }
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		LogUtil.debug("Service onStart...");
		if (intent != null)
		{
			LogUtil.debug("Service onStart action:" + intent.getAction());
			int cmdCode = intent.getIntExtra(KEY_COMMAND, 0);
			LogUtil.debug("onStart cmdCode:" + cmdCode);
			mLogMgr.writeLog(String.valueOf(12),
			        "SinaPushService.onStart",intent.getAction(),String.valueOf(cmdCode));
			switch (cmdCode)
			{
				case CMD_STOPSELF:
					processStopSelf();
					super.onStart(intent, startId);
					return;
				case CMD_GET_GDID:
					String gdid = intent.getStringExtra(KEY_GET_GDID);
					if (gdid != null && gdid.length() > 0)
					{
						processGetGdid(gdid);
					}
					super.onStart(intent, startId);
					return;
				// Unlike the other commands this one breaks instead of returning, so it also
				// reaches the network check below; the byte array is null if the extra is missing.
				case CMD_SEND_BUSINESS:
					byte[] data = intent.getByteArrayExtra(KEY_COMMAND_PARAMS);
					BusinessDataServiceMsg businessMsg = new BusinessDataServiceMsg();
					businessMsg.setAppId(mPref.getAppId());
					businessMsg.setBusinessData(data);

					// Null when init was skipped, in which case the business data is dropped.
					if (mSendHandler != null)
					{
						mSendHandler.insertMessage(businessMsg);
					}
					break;
				case CMD_REFRESH_CONNECTION:
					checkPushTaskIsRunning();
					super.onStart(intent, startId);
					return;
			}
			// Reached by CMD_SEND_BUSINESS and by any unknown code, including 0; the socket is
			// only checked while the network status is known.
			if(NetworkState.NetStatus.UNKNOW!=NetworkState.netStatus)
			{
				checkPushTaskIsRunning();
			}
		}
		super.onStart(intent, startId);
	}

	/**
	 * Restarts socket push for a non-empty gdid from onStart; does nothing when init never ran.
	 */
	private void processGetGdid(String gdid)
	{
		if (mPushTaskManager != null)
		{
			mPushTaskManager.restartSocketPush();
		}
	}

	/**
	 * Drops all client connections and marks the service shut down at once, then stops it 1000 ms
	 * later on mHandler; isShutDown already reads true during that delay.
	 */
	private void processStopSelf()
	{
	    mLogMgr.writeLog(String.valueOf(13),"Receive CMD_STOPSELF");
		if (mServiceConnMgr != null)
		{
			LogUtil.debug("CMD_STOPSELF disconnectAll");
			mServiceConnMgr.disconnectAll();
		}
		isShutDown = true;
		
		// 延时1秒后再停止服务
		LogUtil.debug("SinaPushService::delay 1S,  stopSelf()");
		mHandler.postDelayed(new Runnable()
		{
			public void run()
			{
				LogUtil.error("before stopself");
				stopSelf();
				LogUtil.error("after stopself");
			}
		}, 1000);
		
	}

	/**
	 * onCreate always sets mPref, but every manager may be null because init may have been
	 * skipped, so each teardown step is guarded.
	 */
	@Override
	public void onDestroy()
	{
	    LogUtil.debug("onDestroy! appid=" + mPref.getAppId());
	    mLogMgr.writeLog(String.valueOf(13), mPref.getAppId());
		if (mPushTaskManager != null)
		{
			mPushTaskManager.stopSocketPush();
			mPushTaskManager = null;
		}
		if(mDetectMasterThread != null)
		{
			mDetectMasterThread.stopThread();
		}
		if (mServiceConnMgr != null)
		{
			mServiceConnMgr.doUnbindMaster();
		}
		if (mReceiver != null)
		{
			unregisterReceiver(mReceiver);
		}
		if(mNetworkChangedReceiver!=null)
		{
			unregisterReceiver(mNetworkChangedReceiver);
		}
		if(mLangChangeReceiver != null)
		{
			unregisterReceiver(mLangChangeReceiver);
		}
		if(mShowDialogReceiver!=null)
		{
			unregisterReceiver(mShowDialogReceiver);
		}
		if(mClickReceiver!=null)
		{
			unregisterReceiver(mClickReceiver);
		}
		if (mPushAlarmManager != null)
		{
			mPushAlarmManager.unRegisterAlarmReceiver();
			mPushAlarmManager.cancleAllAlarm();
		}
		mMasterServiceInfo = null;
		// Sent even when init was skipped; the action equals RESTART_SERVICE_ACTION_PREFIX plus
		// the app id.
		sendBroadcast(new Intent("com.sina.restart.action." + mPref.getAppId()));
		LogUtil.debug("onDestroy send action:" + "com.sina.restart.action." + mPref.getAppId());
		super.onDestroy();
	}

	/**
	 * Clients get the ServiceConnMgr messenger's binder; before init, or without a messenger,
	 * binding yields null.
	 */
	@Override
	public IBinder onBind(Intent intent)
	{
		if(mServiceConnMgr != null)
		{
			Messenger messenger = mServiceConnMgr.getMessenger();
			if (messenger != null)
				return messenger.getBinder();
		}
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		LogUtil.debug("SinaPushService onUnbind, shutDown = " + isShutDown);
		return super.onUnbind(intent);
	}

	/**
	 * Order matters: the receivers and mDetectMasterThread must exist before checkState, and since
	 * the role starts as Master, checkState immediately announces this instance.
	 */
	private void init()
	{
		LogUtil.initTag(String.valueOf(mPref.getAppId()));
		LogUtil.debug("Service init....");
		mServiceInfo = new PushServiceInfo();
		mServiceInfo.setState(ServiceState.Master);
		mServiceInfo.setAppId(String.valueOf(mPref.getAppId()));
		mServiceInfo.setAppPackageName(mPref.getPackageName());
		mServiceInfo.setAction(mPref.getServiceAction());
		mServiceInfo.setCreateTime(System.currentTimeMillis());
		//注册事件管理
		mPushEventManager = new PushEventManager(this);
		//注册数据包处理者.
		mPacketProcessMgr = new PushPacketProcessManager(this);
		//监听网络
		mNetworkChangedReceiver = new NetworkState.NetworkChangedReceiver();
		registerReceiver(mNetworkChangedReceiver,new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		//监听语言切换
		mLangChangeReceiver = new LangChangeReceiver();
        registerReceiver(mLangChangeReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));  
        String pushPermission = getApplicationContext().getString(R.string.sina_push_permission);
        mShowDialogReceiver = new ShowDialogBroadcastReceiver();
        // Registered with the push permission, so only senders holding it reach this receiver.
        registerReceiver(mShowDialogReceiver, new IntentFilter(SHOW_DIALOG_ACTION_PREFIX+mPref.getAppId()), pushPermission, null);
        //增加点击反馈广播接收者
        mClickReceiver =  new ClickReceiver();
        IntentFilter intentFilter = new IntentFilter();  
        intentFilter.addAction(NOTIFICATION_CLICK_ACTION_PREFIX + mPref.getAppId());   
        registerReceiver(mClickReceiver, intentFilter, pushPermission, null); 
		// Sets the search window before any detection thread can read it.
		mDetectTimeAnchor = System.currentTimeMillis();
		// Created but not started here; checkState() and resetDetectMaster() start it.
		mDetectMasterThread = new DetectMasterThread();
		mPushAlarmManager = new PushAlarmManager(this);
		mPushTaskManager = new PushTaskManager(this);
		mServiceConnMgr = new ServiceConnMgr(this);
		mMessageHandler = new MessageReceiveHandler(this);
		mMessageHandler.startHandle();
		mSendHandler = new MessageSendHandler(this);
		mSendHandler.startHandle();
		mReceiver = new DetectReceiver();
		// Registered before checkState sends the first announcement; this instance also receives
		// its own broadcasts, which the app id check in DetectReceiver ignores.
		registerReceiver(mReceiver, new IntentFilter(DETECT_MASTER_ACTION), pushPermission, null);
		checkState();
		String debugInfo = mPref.getAppId() + "|" + mPref.getGdid() + "|" + mPref.isPushServiceEnabled() + "|" + mPref.getUid();
		mLogMgr.writeLog(String.valueOf(12),
		        "SinaPushService.init success",debugInfo);
	}

	/**
	 * Resolves roles when another app's PushServiceInfo arrives. Example: this instance is Master
	 * created at 2000 and hears a Master created at 1000; it disconnects, turns Slave and binds to
	 * that one. If the other was created at 3000, this instance stays Master and rebroadcasts so
	 * the other can see the older Master.
	 */
	private class DetectReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				PushServiceInfo serviceInfo = intent.getParcelableExtra(KEY_SERVICE_INFO);
				if (serviceInfo != null)
				{
					if (!appInfoList.contains(serviceInfo))
					{
						appInfoList.add(serviceInfo);
						// A non-numeric app id makes parseInt throw; the catch below swallows it
						// after the set insert has already happened.
						mPref.putPackageAppID(serviceInfo.getAppPackageName(), Integer.parseInt(serviceInfo.getAppId()));
					}
					// Skips this instance's own announcement.
					if (!serviceInfo.getAppId().equals(mServiceInfo.getAppId()))
					{
						if (serviceInfo.getState() == ServiceState.Master)
						{
							// A searching Slave adopts the first Master it hears and then ignores
							// later ones while mMasterServiceInfo is set.
							if (mServiceInfo.getState() == ServiceState.Slave && mMasterServiceInfo == null)
							{
								LogUtil.info("receive master info my-appid=" + mServiceInfo.getAppId() + " master appid=" + serviceInfo.getAppId());
								mMasterServiceInfo = serviceInfo;
								bindMaster();
							}
							if(mServiceInfo.getState() == ServiceState.Master && serviceInfo.getCreateTime() < mServiceInfo.getCreateTime())
							{
								disconnect();
								mServiceInfo.setState(ServiceState.Slave);
								mMasterServiceInfo = serviceInfo;
								bindMaster();
							}
						}
						// A Master replies to every foreign announcement with its own info, so
						// searching Slaves learn of it.
						if(mServiceInfo.getState() == ServiceState.Master)
						{
							detectBroadcast();
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void bindMaster()
	{
		mServiceConnMgr.doBindMaster();
	}

	final void detectBroadcast()
	{
		Intent intent = new Intent(DETECT_MASTER_ACTION);
		intent.putExtra(KEY_SERVICE_INFO, mServiceInfo);
		// The string passed to sendBroadcast is the permission that receivers must hold.
		String action = getApplicationContext().getString(R.string.sina_push_permission);
		Log.d("SPS", "action=" + action);
		sendBroadcast(intent, action);
	}

	void disconnect()
	{
		LogUtil.debug("disConnect....");
		mServiceConnMgr.disconnect();
	}

	/**
	 * Parses the raw packet and queues it tagged with the packet's own app id; any parse or queue
	 * failure drops the message.
	 */
	public void onPush(PushMsgPacket msg)
	{
	    LogUtil.debug("---RECV A　PUSH　MSG---");
		try
		{
			// 解析
			PushDataPacket pushData = PushDataParser.parser(msg.getMsgID(), msg.getMsgData());
			// 插入到消息队列
			PushDataServiceMsg serMsg = new PushDataServiceMsg();
			serMsg.setAppId(String.valueOf(pushData.getAppID()));
			serMsg.setPayload(pushData);
			insertMessage(serMsg);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * PushDataServiceMsg payloads for this app are written to SinaPushDB and queued only the first
	 * time their msgID is seen, and a repeat returns without queuing. Other apps' payloads and
	 * other ServiceMsg types pass straight to the handler. Nothing is queued before init.
	 */
	public void insertMessage(ServiceMsg msg)
	{
	    LogUtil.debug("--SinaPushService-insertMessage---");
		try
		{
			if(mMessageHandler != null && msg != null)
			{
				if(msg instanceof PushDataServiceMsg) 
				{
					PushDataServiceMsg serMsg = (PushDataServiceMsg) msg;
					PushDataPacket pushData = serMsg.getPayload();
					//不是当前应用 不插入到数据库
					if (mPref.getAppId().equals(String.valueOf(pushData.getAppID())))
					{
						SinaPushDB pushDB = SinaPushDB.getInstance(mContext);
						//判断消息是否已存在数据库，不存在再进行转发
						if(!pushDB.isMsgExist(pushData.getMsgID()))
						{
							//消息写入数据库
							PushMsgPacket aMsg = new PushMsgPacket();
	                        aMsg.setMsgID(pushData.getMsgID());
	                        aMsg.setMsgData(pushData.getSrcJson());
	                        pushDB.insertPushDataWithLimit(aMsg);
						}
						else
                        {
                            LogUtil.debug("msg exist " + pushData.getMsgID());
                            return;
                        }
					}
				}
				mMessageHandler.insertMessage(msg);	
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Called from init while the role is Master, so the Master branch runs there. The Slave branch
	 * replaces the thread because a Java Thread can be started only once.
	 */
	private void checkState()
	{

		if (mServiceInfo.getState() == ServiceState.Slave)
		{
			if (mMasterServiceInfo == null)
			{
				mDetectMasterThread.stopThread();
				mDetectMasterThread = new DetectMasterThread();
				mDetectMasterThread.startThread();
			}
			else
			{
				LogUtil.debug("Slave my-appid=" + mServiceInfo.getAppId() + " master-appid=" + mMasterServiceInfo.getAppId());
			}
		}
		if (mServiceInfo.getState() == ServiceState.Master)
		{
			LogUtil.debug("Master broadcast... my-appid=" + mServiceInfo.getAppId());
			detectBroadcast();
		}
	}
	
	/**
	 * Wraps a single-use search thread. While Slave, each pass stops socket push; with no Master
	 * known, it either promotes itself after 5000 ms or broadcasts a search. Once Master or bound
	 * to a Master, it stops itself and registers alarm 1. Passes are 500 to 1500 ms apart.
	 */
	class DetectMasterThread
	{
		/**
		 * Written by stopThread from other threads and read by the loop, hence volatile.
		 */
		volatile boolean running = false;
		private Thread mThread;
		private final long MAX_DETECT_DUR = 5000;
		private DetectMasterThread()
		{

			mThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						while (running)
						{
                            if (mServiceInfo.getState() == ServiceState.Slave)
                            {
                            	mPushTaskManager.stopSocketPush();
                                if (mMasterServiceInfo == null)
                                {
                                	if((System.currentTimeMillis()-mDetectTimeAnchor)>MAX_DETECT_DUR)
                                	{
                                		LogUtil.info("MASTER is self, appid=" + mServiceInfo.getAppId());
                                		mServiceInfo.setState(ServiceState.Master);
                                		mPushTaskManager.startSocketPush();
                                	}
                                	else
                                	{
	                                    LogUtil.debug("Slave search... my-appid=" + mServiceInfo.getAppId());
	                                    detectBroadcast();
                                	}
                                }
                            }
							if (mServiceInfo.getState() == ServiceState.Master || mMasterServiceInfo != null)
							{
							    // Clears running and interrupts this same thread, so after the
							    // alarm is registered the following sleep throws
							    // InterruptedException and run ends.
							    stopThread();
							    // resetDetectMaster cancels this same alarm id 1.
							    mPushAlarmManager.registerAlarm(1, 300000L, SystemClock.elapsedRealtime());
							}
							Thread.sleep(getRandomSleepTime());
						}
					}
					catch (InterruptedException e)
					{
					}
				}
			});
		}

		/**
		 * 停止监测Thread .
		 */
		public void stopThread()
		{
			running = false;
			mThread.interrupt();
		}

		/**
		 * 开启监测Thread .
		 */
		public void startThread()
		{
			mThread.setName("Check-state");
			running = true;
			mThread.start();
		}

		final long getRandomSleepTime()
		{
			// Math.random() is in [0, 1), giving 500 to just under 1500 ms; for example 0.25 gives
			// 750.
			return (long) (500 + Math.random() * 1000);
		}
	}

	/**
	 * Only a Master starts socket push; a Slave, or a service without init or after onDestroy,
	 * does nothing.
	 */
	public void checkPushTaskIsRunning()
	{
		if (mPushTaskManager == null)
		{
			return;
		}
		if (mServiceInfo != null)
		{
			LogUtil.debug("netStatus:" + NetworkState.netStatus + "  mServiceInfo:" + mServiceInfo.getState());
			if (mServiceInfo.getState() == ServiceState.Master)
			{
				mPushTaskManager.startSocketPush();
			}
		}
	}

	public ServiceConnMgr getServiceConnMgr()
	{
		return mServiceConnMgr;
	}

	public PushServiceInfo getServiceInfo()
	{
		return mServiceInfo;
	}
	
	PushEventManager getPushEventManager()
	{
		return mPushEventManager;
	}
	
	PushPacketProcessManager getPacketProcessManager()
	{
		return mPacketProcessMgr;
	}

	/**
	 * Replaces the object that later broadcasts and role checks read.
	 */
	public void setServiceInfo(PushServiceInfo serviceInfo)
	{
		mServiceInfo = serviceInfo;
	}

	public PushServiceInfo getMasterServiceInfo()
	{
		return mMasterServiceInfo;
	}

	public PushTaskManager getPushTaskManager()
	{
		return mPushTaskManager;
	}

	public PushAlarmManager getPushAlarmManager()
	{
		return mPushAlarmManager;
	}
	
	public PreferenceUtil getPreferenceUtil()
	{
		return mPref;
	}
	
	public PushLogMgr getPushLogMgr()
	{
	    return mLogMgr;
	}
	/**释放服务角色**/
	void resetDetectMaster()
	{
		//清楚主服务角色
		mMasterServiceInfo = null;
		
		// Resets the detection window and cancels alarm 1, so a new search gets the full 5000 ms
		// before self-promotion. The new thread is then started.
		mDetectTimeAnchor = System.currentTimeMillis();
		mPushAlarmManager.cancleAlarm(1);
		//重建检测主服务线程
		mDetectMasterThread.stopThread();
		mDetectMasterThread = new DetectMasterThread();
		mDetectMasterThread.startThread();
	}

	public boolean isShutDown()
	{
		return isShutDown;
	}
	/**
	 * Turns a notification click for this app into a ClickFeedBackMessage carrying the msgId, the
	 * stored aid and the current time in seconds (1700000000123 ms becomes 1700000000), then hands
	 * it to PushTaskManager.
	 */
	private class ClickReceiver extends BroadcastReceiver {
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	    	try{
	    		LogUtil.debug("ClickReceiver onReceive , action: " + intent.getAction());
	    		String action = intent.getAction();
	    		String clickAction = NOTIFICATION_CLICK_ACTION_PREFIX + mPref.getAppId();
	    		if(clickAction.equals(action)){
	    			LogUtil.debug("onReceive clickAction:" + clickAction);
	    		    //点击反馈放入队列
	    		    ClickFeedBean sinaClickFeed = intent.getParcelableExtra(KEY_NOTIFICATION_CLICK_PACKET + mPref.getAppId());
	    			if(sinaClickFeed != null){
	    				LogUtil.debug("ClickReceiver onReceive , ClickFeedBackMessage, msgID: " + sinaClickFeed.getMsgId());
	    				int curtime = (int) (System.currentTimeMillis()/1000);
	    				ClickFeedBackMessage cmsg = new ClickFeedBackMessage(sinaClickFeed.getMsgId(), mPref.getAid(),curtime);
	    				// 提交数据给发送数据
	    		        mPushTaskManager.sendClickFeedBack(cmsg);
	    			}
	    		}
	    	
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	    }  
	}  
}
