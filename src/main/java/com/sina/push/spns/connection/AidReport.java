/*
 * Reports the device's application ID (aid) to the server on a background thread, retrying a
 * bounded number of times. isAidNeedReport compares a new aid with the stored one. When they
 * differ, it saves the new aid and sets the need-report flag in PreferenceUtil. reportAid then
 * posts app_id, device_key, ua and gdid, and clears that flag on a normal result. If every attempt
 * fails, the socket push connection is restarted through the service's PushTaskManager.
 */
package com.sina.push.spns.connection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.push.spns.exception.PushApiException;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.net.HttpManager;
import com.sina.push.spns.parser.ResponseDataParser;
import com.sina.push.spns.response.AidReportResult;
import com.sina.push.spns.service.SinaPushService;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;

import java.io.IOException;

/**
 * 应用ID（AID）上报，携带appid, aid参数上报给服务器。
 */
public class AidReport {

	public static final String FLAG_NEED_REPORT_AID="1";
	public static final String FLAG_NOT_NEED_REPORT_AID="0";
	public static final String RESULT_NORMAL="0";
	private static AidReport instance;
	Thread runner = null;
	SinaPushService mSinaPush;
	PreferenceUtil mPref;
	/**
	 * Set true when reportAid starts a worker and false in that worker's finally block, so it
	 * shows whether a report is in progress.
	 */
	volatile boolean mIsRunning = false;
	String mUrl = "http://api.weibo.cn/2/push/update.php";
	private final int MAX_RETRY_TIMES=3;
	private final long INTERVAL=20000;//20秒后重试
	private final long MAX_INTERVAL=600000;
	PushLogMgr mLogMgr;
	private AidReport(SinaPushService service){
		this.mSinaPush = service;
		mPref = service.getPreferenceUtil();
		mLogMgr = service.getPushLogMgr();
	}
	/**
	 * Synchronized so that concurrent first calls create only one instance. Only the first call
	 * uses the service argument; later calls return the existing object unchanged.
	 */
	public static synchronized AidReport getInstance(SinaPushService service){
		if(instance == null){
			instance = new AidReport(service);
		}
		return instance;
	}
	
	/**
	 * 当前配置文件中存储的应用ID，和传入的新ID进行对比，如果一样返回false,如果不一样保存新的应用ID并返回true，并且设置为需要进行AID上报.
	 * @param aid
	 * @return 
	 */
	public boolean isAidNeedReport(String aid){
		// A null or empty aid returns false and leaves stored values untouched. For example, if
		// "a1" is stored, passing "a2" saves "a2", sets the flag to "1" and returns true, while
		// passing "a1" again returns false.
		if(!TextUtils.isEmpty(aid)){
			if(!mPref.getAid().equals(aid)){
				mPref.setNeedReportAid(FLAG_NEED_REPORT_AID);
				mPref.setAid(aid);
				return true;
			}
		}
		return false;
	}
	
	public void reportAid(){
		// Each call starts a new thread and replaces runner; nothing here keeps two reports from
		// running at once.
		mIsRunning = true;
		runner = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				String retStr="";
				try {
					LogUtil.debug("report aid Start : " + mPref.getClient_ua());
					Bundle bundle = new Bundle();
					bundle.putString("app_id", mPref.getAppId());
					bundle.putString("device_key", mPref.getAid());
					
					bundle.putString("ua", mPref.getClient_ua());
					bundle.putString("gdid", mPref.getGdid());
					bundle.putString("of", "json");
					int mRetryTimes=0;//重试次数
					// Allows at most MAX_RETRY_TIMES attempts. For example, three IOExceptions
					// raise the count to 1 and then 2, each followed by a 20 s sleep, and the
					// third rethrows without sleeping, about 40 s of waiting in total.
					while (mRetryTimes < MAX_RETRY_TIMES) {
						
						LogUtil.debug("report aid mRetryTimes :" + mRetryTimes);
		                try{
		                	retStr= HttpManager.post(mUrl, bundle, mSinaPush);
		                	ResponseDataParser.checkResponse(retStr);
		    				AidReportResult result = ResponseDataParser.parseAidReportResult(retStr);
		    				LogUtil.debug("report aid retStr:" + retStr);
		    				LogUtil.debug("report aid result: " + result.toString());
		    				//应用ID上报成功，设置上报标记为false
		    				if(result!=null&&result instanceof AidReportResult){
		    					if(result.getResult().equals(RESULT_NORMAL)){
		    						// The flag is cleared to "0" only on a normal result, so the
		    						// report stays pending after any failure.
		    						mPref.setNeedReportAid(FLAG_NOT_NEED_REPORT_AID);
		    						//合法的AID 处理
		    						LogUtil.debug("report aid success!");
		    						mLogMgr.writeLog(String.valueOf(2), mPref.getAid(),mPref.getGdid());
		    						break;
		    					}else{
		    					    //非法AID处理
		    						mLogMgr.writeLog(String.valueOf(10),"report aid fail !", "receive result : " + result);
		    						LogUtil.debug("report aid fail! Result = " + result.getResult());
		    						// A non-normal result also uses up an attempt. On the last
		    						// attempt, a plain Exception carries control to the outer
		    						// catch.
		    						if(++mRetryTimes >= MAX_RETRY_TIMES){
		    							throw new Exception();
		    						}
		    					}
		    				}
		                }catch (IOException e) {
		                	if(++mRetryTimes >= MAX_RETRY_TIMES){
		                		throw e;
		                	}
		                	mLogMgr.writeIOExLog(e, mUrl);
		                	LogUtil.error("report aid err", e);
		                }catch(PushParseException e){
		                	if(++mRetryTimes >= MAX_RETRY_TIMES){
		                		throw e;
		                	}
		                	mLogMgr.writeLog(String.valueOf(14),AidReport.class.getName(),"reportAid",e.getMessage());
		                	LogUtil.error("report aid err", e);
		                }catch(PushApiException e){
		                	if(++mRetryTimes >= MAX_RETRY_TIMES){
		                		throw e;
		                	}
		                	mLogMgr.writeLog(String.valueOf(14),AidReport.class.getName(),"reportAid",e.getMessage());
		                	LogUtil.error("report aid err", e);
		                }
		                // Reached only after a failed attempt that was not the last one, because
		                // success breaks out of the loop and the last failure throws.
		                Thread.sleep(INTERVAL);
					}
				} catch (Exception e) {
					// Any failure that escapes the retry loop, including an interrupted sleep,
					// ends with the socket push connection being restarted.
					LogUtil.debug("report aid reStart Push!");
					//应用ID上报失败，重连推送链接
					if(mSinaPush.getPushTaskManager() != null){
						mSinaPush.getPushTaskManager().restartSocketPush();
					}
				}finally{
					// Cleared in finally so the running state resets on both success and failure.
					mIsRunning = false;
					runner = null;
				}
				// Quit is posted before loop(), so the prepared Looper handles this one message,
				// returns and lets the thread end.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						Looper.myLooper().quit();
					}
				});
				Looper.loop();
			}
		});
		runner.setName("aid report-thread");
		runner.start();
	}
}
