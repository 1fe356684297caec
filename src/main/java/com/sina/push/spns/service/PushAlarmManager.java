/*
 * Schedules the push service's repeating alarms and reacts to them. registerAlarm creates one
 * broadcast PendingIntent per alarm type, whose action is a fixed prefix plus this app's id, and
 * arms it on the elapsed-realtime wakeup clock. The private AlarmReceiver, registered for those
 * actions by the constructor, maps each broadcast to work on the service: heartbeats, log checks
 * and uploads, push task checks and HTTP push. Both maps are guarded by locking on
 * mPendingIntents, and acquireLock/releaseLock keep a partial wake lock held while a shared count
 * stays positive.
 */
package com.sina.push.spns.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;

import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;

import java.util.HashMap;
import java.util.Iterator;

public class PushAlarmManager {
    public static final int ALARM_TYPE_CHECK_STATE = 1;
    public static final int ALARM_TYPE_HEARTBEAT = 2;
    public static final int ALARM_TYPE_CHECK_LOGGABLE = 3;
    public static final int ALARM_TYPE_UPLOAD_LOG = 4;
    public static final int ALARM_TYPE_PUSHTASK_ISRUNNING = 5;
    public static final int ALARM_TYPE_HTTPPUSHTASK = 6;
    /**
     * Intervals are in milliseconds: 7200000 is two hours, 21600000 is six hours and 600000 is ten
     * minutes.
     */
    public static final long UPLOAD_LOG_INTERVAL = 7200000;
    public static final long ACTVICE_INTERVAL = 21600000L;
    public static final long CHECK_SOCKET_PUSHTASK_ISRUNNING_INTERVAL = 600000L;

    private static final String CHECK_STATE_ACTION_PREFIX = "com.sina.check.state.action.";
    private static final String HEART_BEAT_ACTION_PREFIX = "com.sina.heartbeat.action.";
    private static final String LOG_EVENT_HANDLE_ACTION_CHECK_PREFIX = "com.sina.log.event.check.action.";
    private static final String LOG_EVENT_HANDLE_ACTION_UPLOAD_PREFIX = "com.sina.log.event.upload.action.";
    private static final String PUSHTASK_ISRUNING_ACTION_PREFIX = "com.sina.pushtask.isruning.action.";
    private static final String HTTPPUSHTASK_ACTION_PREFIX = "com.sina.httppushtask.action.";
    public static final String KEY_LOG_EVENT = "key.event.type";
    /**
     * One hour in milliseconds.
     */
    public static final long CHECK_LOGGABLE_INTERVAL = 3600000;


    /**
     * Static, so all instances share the count while each instance holds its own WakeLock.
     */
    private static volatile int mWakeLockCount = 0;
    private PowerManager.WakeLock mWakeLock;
    private SinaPushService mService;
    private AlarmManager mAlarmManager;
    private AlarmReceiver mAlarmReceiver;
    private PushLogMgr mLogMgr;
    private PreferenceUtil mPref = null;

    public PushAlarmManager(SinaPushService pushService){
        this.mService = pushService;
        mPref = PreferenceUtil.getInstance(pushService);
        this.mLogMgr = PushLogMgr.getInstance(mService);
        mAlarmManager = (AlarmManager) pushService.getSystemService(Context.ALARM_SERVICE);
        registerAlarmReceiver();
        // Both alarms fire first at once, since the trigger time is the current elapsed realtime.
        // They then repeat every two hours and every ten minutes.
        registerAlarm(ALARM_TYPE_UPLOAD_LOG, UPLOAD_LOG_INTERVAL, SystemClock.elapsedRealtime());
        registerAlarm(ALARM_TYPE_PUSHTASK_ISRUNNING, CHECK_SOCKET_PUSHTASK_ISRUNNING_INTERVAL, SystemClock.elapsedRealtime());
    }


    /**
     * The lock is acquired only when it is not already held, and the count rises on every call.
     * releaseLock lowers the count and releases only at zero or below, so two acquires followed by
     * one release leave the lock held with the count at 1.
     */
    void acquireLock(){
        if(mWakeLock==null){
            PowerManager powerManager = (PowerManager)mService.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushService");
        }
        if(!mWakeLock.isHeld()){
            mWakeLock.acquire();
        }
        mWakeLockCount++;
    }
    void releaseLock(){
        mWakeLockCount--;
        if(mWakeLock!=null && mWakeLock.isHeld()){
            if(mWakeLockCount<=0){
                mWakeLock.release();
            }
        }
    }

    /**
     * 注册定时器接收
     */
    public void registerAlarmReceiver() {
        mAlarmReceiver = new AlarmReceiver();
        IntentFilter iFilter = new IntentFilter();
        // Each action carries the app id, so broadcasts for another app using this library do not
        // match. The check-state action is not in this filter, so those alarms do not reach
        // AlarmReceiver.
        iFilter.addAction(HEART_BEAT_ACTION_PREFIX + mPref.getAppId());
        iFilter.addAction(LOG_EVENT_HANDLE_ACTION_CHECK_PREFIX + mPref.getAppId());
        iFilter.addAction(LOG_EVENT_HANDLE_ACTION_UPLOAD_PREFIX + mPref.getAppId());
        iFilter.addAction(PUSHTASK_ISRUNING_ACTION_PREFIX + mPref.getAppId());
        iFilter.addAction(HTTPPUSHTASK_ACTION_PREFIX + mPref.getAppId());
        mService.registerReceiver(mAlarmReceiver, iFilter);
    }

    public void unRegisterAlarmReceiver(){
        if(mAlarmReceiver!=null)
            mService.unregisterReceiver(mAlarmReceiver);
    }

    /**
     * 注册alarm
     *
     * @param alarmType 定时器类型，同一类型只创建一个PendingIntent
     * @param intervalMillis
     * @param triggerAtTime
     */
    public void registerAlarm(int alarmType, long intervalMillis, long triggerAtTime) {
        // Calls for the same type reuse the cached PendingIntent. setRepeating with a
        // PendingIntent that is already scheduled replaces the old alarm, so registering again
        // changes the timing instead of adding a second alarm.
        synchronized (mPendingIntents){
            alarmTypeIntervals.put(alarmType,intervalMillis);
            PendingIntent pendingIntent = mPendingIntents.get(alarmType);
            if (pendingIntent == null) {
                Intent intent = null;
                switch (alarmType) {
                    case ALARM_TYPE_CHECK_STATE:
                        intent = new Intent(CHECK_STATE_ACTION_PREFIX + mPref.getAppId());
                        break;
                    case ALARM_TYPE_HEARTBEAT:
                        intent = new Intent(HEART_BEAT_ACTION_PREFIX + mPref.getAppId());
                        break;
                    case ALARM_TYPE_CHECK_LOGGABLE:{
                        intent = new Intent(LOG_EVENT_HANDLE_ACTION_CHECK_PREFIX + mPref.getAppId());
                        intent.putExtra(KEY_LOG_EVENT, ALARM_TYPE_CHECK_LOGGABLE);
                    }
                        break;
                    case ALARM_TYPE_UPLOAD_LOG:{
                        intent = new Intent(LOG_EVENT_HANDLE_ACTION_UPLOAD_PREFIX + mPref.getAppId());
                        intent.putExtra(KEY_LOG_EVENT, ALARM_TYPE_UPLOAD_LOG);
                    }
                        break;
                    case ALARM_TYPE_PUSHTASK_ISRUNNING:
                        intent = new Intent(PUSHTASK_ISRUNING_ACTION_PREFIX + mPref.getAppId());
                        break;
                    case ALARM_TYPE_HTTPPUSHTASK:
                        intent = new Intent(HTTPPUSHTASK_ACTION_PREFIX + mPref.getAppId());
                        break;
                    default:
                        break;
                }
                // An unknown type creates no PendingIntent and schedules nothing.
                if (intent == null) {
                    return;
                }
                pendingIntent = PendingIntent.getBroadcast(mService, 0, intent, 0);
                mPendingIntents.put(alarmType, pendingIntent);
                LogUtil.info("regisiter alarm = " + alarmType + ", inteval=" + intervalMillis + ", triggerAtTime=" + triggerAtTime);
            }
            // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device, so triggerAtTime must
            // be on the SystemClock.elapsedRealtime scale.
            mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, intervalMillis, pendingIntent);
        }

    }


    /**
     * Keyed by alarm type. mPendingIntents also serves as the lock for both maps.
     */
    private HashMap<Integer, PendingIntent> mPendingIntents = new HashMap<Integer, PendingIntent>();
    private HashMap<Integer, Long> alarmTypeIntervals = new HashMap<Integer, Long>();
    /**
     * 注销定时器
     */
    public void cancleAllAlarm() {
        synchronized (mPendingIntents){
            // Each cached PendingIntent is cancelled before the maps are cleared, so a later
            // registerAlarm builds new ones.
            for (Iterator<PendingIntent> iterator=mPendingIntents.values().iterator();iterator.hasNext();){
                mAlarmManager.cancel(iterator.next());
            }
            mPendingIntents.clear();
            alarmTypeIntervals.clear();
        }

    }
    public void cancleAlarm(int alarmType) {
        synchronized (mPendingIntents){
            if(alarmTypeIntervals.containsKey(alarmType))
                alarmTypeIntervals.remove(alarmType);

            LogUtil.debug("cancleAlarm type="+alarmType);
            // Cancelling drops both the stored interval and the cached PendingIntent, so
            // getIntervalByType then returns 0 for this type.
            PendingIntent pendingIntent = mPendingIntents.get(alarmType);
            if(pendingIntent !=null){
                mPendingIntents.remove(alarmType);
                mAlarmManager.cancel(pendingIntent);
            }else {
                LogUtil.debug("cancleAlarm not get PendingIntent");
            }
        }
    }

    public long getIntervalByType(int type){
       // Returns 0 for a type that was never registered or has been cancelled.
       return  (alarmTypeIntervals != null && alarmTypeIntervals.containsKey(type)) ? alarmTypeIntervals.get(type).longValue() : 0l;
    }



    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if(intent!=null){
                    
                    String action = intent.getAction();
                    //状态检测，不做处理
                    if ((CHECK_STATE_ACTION_PREFIX + mPref.getAppId()).equals(action)) {
                        
                    }else if ((HEART_BEAT_ACTION_PREFIX + mPref.getAppId()).equals(action)) {
                        //发送心跳包
                        long heartBeatActiveInteval = mService.getPushTaskManager().getSocketPushTask().getHeartBeatActiveInteval();
                        long lastSocketActiveTime = mService.getPushTaskManager().getSocketPushTask().getLastSocketActiveTime();

                        LogUtil.debug("HB lastActive="+lastSocketActiveTime+", interval="+heartBeatActiveInteval);
                        //延迟一次发送心跳包
                        if(SystemClock.elapsedRealtime()- lastSocketActiveTime <heartBeatActiveInteval){
                            LogUtil.debug("Alarm HB: delayed!");
                            cancleAlarm(ALARM_TYPE_HEARTBEAT);
                            // Cancelling first removes the cached PendingIntent, so registerAlarm
                            // builds a new one before re-arming.
                            registerAlarm(ALARM_TYPE_HEARTBEAT, heartBeatActiveInteval, lastSocketActiveTime+heartBeatActiveInteval);
                        }else{
                            if(mService.getPushTaskManager()!=null){
                                LogUtil.debug("Alarm HB: sent!");
                                mService.getPushTaskManager().sendHeartBeat();
                            }
                        }
                    }else if ((LOG_EVENT_HANDLE_ACTION_CHECK_PREFIX + mPref.getAppId()).equals(action)) {
                        LogUtil.debug("检测Log设置接口");
                        mLogMgr.checkLoggable();
                    }else if ((LOG_EVENT_HANDLE_ACTION_UPLOAD_PREFIX + mPref.getAppId()).equals(action)) {
                        mLogMgr.recordNetTrafficInfo();
                    }else if ((PUSHTASK_ISRUNING_ACTION_PREFIX + mPref.getAppId()).equals(action)) {
                        // The ten-minute check registered by the constructor lands here.
                        mService.checkPushTaskIsRunning();
                    }else if ((HTTPPUSHTASK_ACTION_PREFIX + mPref.getAppId()).equals(action) && mService.getPushTaskManager()!=null) {
                        mService.getPushTaskManager().startHttpPush(4);
                    }
    
                    LogUtil.debug("AlarmReceiver onReceive , action: " + intent.getAction());
                }
            } catch (Exception e) {
                // Any exception from the handlers is logged here so it does not leave onReceive.
                LogUtil.error("AlarmReceiver onReceive err:" + e.toString() + "action: "+ intent.getAction());
            }
        }
    }

}
