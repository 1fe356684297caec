/*
 * App-facing singleton for the push SDK: it stores configuration and identity values in
 * PreferenceUtil and drives the push service with start intents that carry the stored service
 * action, are limited to this package and hold an integer "key.command" extra. The usual order is
 * getInstance, initialize, the optional gsid/uid setters, then start, which sets both flags and
 * calls appStart. appStart starts the service directly when a gdid is stored, or first takes one
 * from the device serial. Two AsyncTask classes post Bundles through HttpManager and parse replies
 * with ResponseDataParser. Notification clicks are reported by broadcast, using intent extras
 * keyed by app id.
 */
package com.sina.push.spns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.push.spns.exception.PushApiException;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.model.ClickFeedBean;
import com.sina.push.spns.net.HttpManager;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.ResponseDataParser;
import com.sina.push.spns.receiver.PushMsgRecvService;
import com.sina.push.spns.response.ErrMsg;
import com.sina.push.spns.response.Result;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;
import com.sina.push.spns.utils.SinaPushUtil;

import java.io.IOException;
import java.util.UUID;

public class PushSystemMethod
{
    /**
     * Shared with the inner tasks and mReceiver; ids, flags and the service action are all read
     * and written through it.
     */
    PreferenceUtil mPref;
    Context mContext;

    private static PushSystemMethod instance;

    private PushSystemMethod(Context cxt)
    {
        this.mContext = cxt;
        this.mPref = PreferenceUtil.getInstance(mContext);

        NetworkState.check(mContext);
    }

    /**
     * 获取 PushSystemMethod 对象
     * 
     * @param cxt
     * @return PushSystemMethod
     */
    public synchronized static PushSystemMethod getInstance(Context cxt)
    {
        // The first Context passed is kept; later calls return the same instance and ignore their
        // argument. Synchronization stops two threads from both building one.
        if (instance == null)
            instance = new PushSystemMethod(cxt);

        return instance;
    }

    /**
     * 该函数用于初始化 SDK 相关参数，必须在申请 Gdid 前调用。
     */
    public void initialize(String pappId, String ppappKey, String pappSource, String pchannel, String pversion, String psub_channel, String pwmSource)
    {
        // The language comes from the device through SinaPushUtil, not from the caller; the other
        // values are stored as given.
        mPref.initialize(pappId, ppappKey, SinaPushUtil.getLangue(mContext), pappSource, pchannel, pversion, psub_channel, pwmSource);
        // String.valueOf on a null app id yields the tag "null" instead of failing.
        LogUtil.initTag(String.valueOf(pappId));
    }

    /**
     * register gsid to service initialization before use push serivce.
     * 
     * @param pgsid
     */
    public void setGsid(String pgsid)
    {
        mPref.setGsid(pgsid);
    }

    public void setUid(String puid)
    {
        mPref.setUid(puid);
    }

    public void setC(String pc)
    {
        // Stored as a plain preference entry under a fixed key, unlike gsid and uid, which have
        // their own setters.
        mPref.put("key.weibo.c", pc);
    }

    public void setS(String ps)
    {
        mPref.put("key.weibo.s", ps);
    }

    /**
     * unregister device from push service
     * 
     * @param clientID - id of client
     */
    @SuppressWarnings("unused")
    private void unRegister(String clientID)
    {
        Bundle bundle = new Bundle();
        bundle.putString("app_id", clientID);
        bundle.putString("device_id", mPref.getGdid());
        bundle.putString("device_serial", mPref.getDevice_serial());
        bundle.putString("ua", mPref.getClient_ua());

        new RequestTask(null).execute("http://api.weibo.cn/2/push/unregister", bundle);
    }

    /**
     * Sets whether pushing is allowed (0 or 1); 0 also stops the push service.
     */
    public void setCanPushFlag(int can_push)
    {
        LogUtil.debug("setCanPushFlag:" + can_push);

        // Invalid values are rejected before anything is stored, so the saved flag stays
        // unchanged.
        if (can_push != 0 && can_push != 1)
        {
            throw new IllegalArgumentException("flag must be 0 or 1");
        }

        // Stored as the string "0" or "1"; RequestGdidTask sends this string as can_push.
        mPref.setCanPushFlag(String.valueOf(can_push));

        // Only 0 has a side effect; storing 1 does not enable the service, which start() does
        // separately.
        if (can_push == 0)
        {
            setPushServiceEnabled(false);
        }
    }

    /**
     * start or stop push service
     * 
     * @param e -true open service, false close service
     */
    public void setPushServiceEnabled(boolean e)
    {
        LogUtil.debug("setPushServiceEnabled:" + e);
        // The enabled flag is saved in both cases, but only disabling sends an intent; enabling
        // takes effect when a later appStart starts the service.
        mPref.setPushServiceEnabled(e);

        if (!e)
        {
            Intent intent = new Intent(mPref.getServiceAction());
            // Command 1 is what this class sends whenever the service is turned off.
            intent.putExtra("key.command", 1);
            intent.setPackage(mContext.getPackageName());
            mContext.startService(intent);
        }
    }

    /**
     * One-shot receiver registered by reStartService. It re-enables and restarts the service only
     * for the restart action built from the current app id, then unregisters itself in every case.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            String restartAction = "com.sina.restart.action." + mPref.getAppId();
            LogUtil.debug("mReceiver -> onReceive : " + restartAction);

            if (restartAction.equals(action))
            {
                LogUtil.debug("onReceive restartAction:" + restartAction);
                setPushServiceEnabled(true);
                appStart();
            }
            
            try
            {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is caught here.
                mContext.unregisterReceiver(mReceiver);
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
        }
    };

    /**
     * First half of a restart: it listens for the restart broadcast, stops the service, and
     * replaces gsid/uid only with non-empty values, keeping the old ones otherwise. The service
     * comes back only when that broadcast arrives and mReceiver calls setPushServiceEnabled(true)
     * and appStart.
     */
    public synchronized void reStartService(String gsid, String uid)
    {
        // restart
        mContext.registerReceiver(mReceiver, new IntentFilter("com.sina.restart.action." + mPref.getAppId()));
        setPushServiceEnabled(false);

        if (!TextUtils.isEmpty(gsid))
            setGsid(gsid);
        if (!TextUtils.isEmpty(uid))
            setUid(uid);
    }

    /**
     * acquire device id provided by push service
     * 
     * @return device id
     */
    public String getGdid()
    {
        return mPref.getGdid();
    }

    /**
     * acquire Application Id
     * 
     * @return Application Id
     */
    public String getAid()
    {
        String aid = mPref.getAid();
        LogUtil.debug("AID: " + aid);
        return aid;
    }

    /**
     * acquire device manufacture serial
     * 
     * @return String
     */
    public String getDeviceSerial()
    {
        return mPref.getDevice_serial();
    }

    /**
     * start the push service of the application call
     */
    public void appStart()
    {
        // The service's static init flag is set before any start intent is sent.
        PushMsgRecvService.gIsInit = true;

        // With a stored gdid the service is started with no command; otherwise RegisterGdid stores
        // one and, if it changed, starts the service with command 2 carrying it.
        if (mPref.isGdidExist())
        {
            LogUtil.debug("appStart AidExist startService");
            Intent intent = new Intent(mPref.getServiceAction());
            intent.setPackage(mContext.getPackageName());
            mContext.startService(intent);
        }
        else
        {
            LogUtil.debug("appStart RequestGdid excute");
            RegisterGdid();
        }
    }

    /**
     * start application using push style
     */
    public void start()
    {
        // Both flags are stored before appStart, so the service starts with push allowed and
        // enabled already saved.
        setCanPushFlag(1);
        setPushServiceEnabled(true);
        appStart();
    }

    /**
     * stop application using push style
     */
    public void stop()
    {
        // The can-push flag is left as it is; only the enabled flag changes and the stop command
        // is sent.
        setPushServiceEnabled(false);
    }

    /**
     * If the conditions allow, by calling this method, immediately trying to build a long connection
     */
    public void refreshPushConnection()
    {
        Intent intent = new Intent(mPref.getServiceAction());
        intent.putExtra("key.command", 5);
        intent.setPackage(mContext.getPackageName());
        mContext.startService(intent);
    }

    /**
     * The component renewal gdid
     */
    public void refreshGdid()
    {
        // Clearing the stored gdid first makes RegisterGdid see a change whenever the device
        // serial is non-empty, so the value is stored again and the service gets command 2.
        mPref.setGdid("");
        RegisterGdid();
    }

    /**
     * Network registration with exponential backoff. The request Bundle is built once in the
     * constructor, so every retry sends the same values, including the same random txt.
     */
    class RequestGdidTask extends AsyncTask<Object, Integer, Object>
    {
        private Bundle mData = new Bundle();
        private String mUrl = "http://api.weibo.cn/2/push/register";
        private final int MAX_RETRY_TIMES = 10;
        private int mRetryTimes;
        private final long INTERVAL = 10 * 1000;
        private final long MAX_INTERVAL = 10 * 60 * 1000;

        public RequestGdidTask()
        {
            mData.putString("app_id", mPref.getAppId());
            mData.putString("device_serial", mPref.getDevice_serial());
            mData.putString("mac", mPref.getDevice_Mac());
            mData.putString("txt", UUID.randomUUID().toString());
            mData.putString("device_key", mPref.getDevice_serial());
            mData.putString("can_push", mPref.getCanPushFlag());
            mData.putString("lang", mPref.getLang());
            mData.putString("ua", mPref.getClient_ua());
        }

        @Override
        protected Object doInBackground(Object... params)
        {
            LogUtil.error("RequestGdidTask -> onPostExecute");

            try
            {
                // Up to 10 attempts: a parsed result returns at once; each failure increments
                // mRetryTimes and sleeps before the next try, and the tenth failure is rethrown to
                // the outer catch.
                while (mRetryTimes < MAX_RETRY_TIMES)
                {
                    try
                    {
                        String jsonString = HttpManager.post(mUrl, mData, mContext);
                        ResponseDataParser.checkResponse(jsonString);
                        return ResponseDataParser.parseResult(jsonString);
                    }
                    catch (Exception e)
                    {
                        mRetryTimes++;
                        if (mRetryTimes < MAX_RETRY_TIMES)
                        {
                            // Failures are logged with code 9 only when another attempt will
                            // follow.
                            PushLogMgr.getInstance(mContext).writeLog(String.valueOf(9), e.toString(), e.getMessage());
                            LogUtil.error("get gdid err", e);
                            // sleep interval
                            Thread.sleep(getSleepTime());
                        }
                        else
                        {
                            throw e;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Reached when all attempts fail or the sleep is interrupted; onPostExecute ignores
            // the null.
            return null;
        }

        private long getSleepTime()
        {
            // mRetryTimes is already incremented when this runs, so the waits are 20 s, 40 s, 80
            // s, 160 s and 320 s; then 10 s × 2^6 = 640 s is capped to 600 s for the later
            // retries.
            long sleepTime = (long) (INTERVAL * Math.pow(2, mRetryTimes));

            if (sleepTime > MAX_INTERVAL)
                sleepTime = MAX_INTERVAL;

            return sleepTime;
        }

        @Override
        protected void onPostExecute(Object result)
        {
            LogUtil.error("RequestGdidTask -> onPostExecute");

            if (result != null && result instanceof Result)
            {
                String gdid = ((Result) result).getData();
                PushLogMgr.getInstance(mContext).writeLog(String.valueOf(1), gdid);

                // Only a changed gdid is stored and sent to the service with command 2; repeating
                // the same registration sends nothing.
                if (!mPref.getGdid().equals(gdid))
                {
                    mPref.setGdid(gdid);
                    Intent intent = new Intent(mPref.getServiceAction());
                    intent.putExtra("key.command", 2);
                    intent.putExtra("key.gdid", gdid);
                    intent.setPackage(mContext.getPackageName());
                    mContext.startService(intent);
                }
            }
        }

    }

    /**
     * One-shot POST task whose outcome goes to an optional RequestListener on the UI thread; with
     * a null listener the result is dropped.
     */
    private class RequestTask extends AsyncTask<Object, Integer, Object>
    {

        /**
         * Reported when doInBackground returns null, which covers IO failures and parse failures
         * alike.
         */
        public static final String IO_ERR = "-1";
        public static final String IO_ERRMSG = "io err";
        private RequestListener mListener;

        public RequestTask(RequestListener listener)
        {
            mListener = listener;
        }

        @Override
        protected void onPreExecute()
        {
            if (mListener != null)
            {
                mListener.onPreExecute();
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object result)
        {
            if (mListener != null)
            {
                if (result != null)
                {
                    if (result instanceof Result)
                    {
                        mListener.onSuccess(((Result) result).getData());
                    }
                    else if (result instanceof ErrMsg)
                    {
                        // API-level errors arrive as ErrMsg and are also logged with code 10.
                        ErrMsg errmsg = (ErrMsg) result;
                        mListener.onError(errmsg.getErrno(), errmsg.getErrmsg());
                        PushLogMgr.getInstance(mContext).writeLog(String.valueOf(10), errmsg.getErrno(), errmsg.getErrmsg());
                    }
                }
                else
                {
                    mListener.onError(IO_ERR, IO_ERRMSG);
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object... params)
        {
            // params must be (url, Bundle) in that order, as unRegister passes them; a non-Bundle
            // second element fails the cast.
            String url = String.valueOf(params[0]);
            Bundle data = (Bundle) params[1];

            try
            {
                String jsonString = HttpManager.post(url, data, mContext);
                ResponseDataParser.checkResponse(jsonString);
                return ResponseDataParser.parseResult(jsonString);
            }
            catch (IOException e)
            {
                try
                {
                    // Only the last path segment of the URL is logged; for example
                    // ".../2/push/unregister" gives "unregister". Errors raised while logging are
                    // swallowed, and null is returned.
                    PushLogMgr.getInstance(mContext).writeIOExLog(e, url.substring(url.lastIndexOf("/") + 1));
                    LogUtil.error("RequestTask ioex:" + e.toString());
                }
                catch (Exception ee)
                {
                }
            }
            catch (PushApiException e)
            {
                e.printStackTrace();
                // The exception's error message object is returned, and onPostExecute reports it
                // through onError when it is an ErrMsg.
                return e.getErrMessage();
            }
            catch (PushParseException e)
            {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Registers locally with no network call: the device serial becomes the gdid, is logged with
     * code 1, and is sent to the service only if it differs from the stored value.
     */
    private void RegisterGdid()
    {
        String gdid = mPref.getDevice_serial();

        PushLogMgr.getInstance(mContext).writeLog(String.valueOf(1), gdid);

        if (!mPref.getGdid().equals(gdid))
        {
            mPref.setGdid(gdid);

            Intent intent = new Intent(mPref.getServiceAction());
            intent.putExtra("key.command", 2);
            intent.putExtra("key.gdid", gdid);
            intent.setPackage(mContext.getPackageName());
            mContext.startService(intent);
        }
    }

    public void sendClickFeedBack(Intent intent)
    {
        try
        {
            if (openFromMPSNotification(intent))
            {
                // Reads the message id that rebuildNotifyActionIntent stored, then clears the flag
                // on the same intent, so a second call with it sends nothing.
                String extra = intent.getExtras().getString("key.notification.data.from.sina.mps." + mPref.getAppId());
                intent.putExtra("key.notification.from.sina.mps." + PreferenceUtil.getInstance(mContext).getAppId(), false);

                LogUtil.debug("ClickFeedBack msgid = " + extra);
                ClickFeedBean cb = new ClickFeedBean();
                cb.setMsgId(extra);

                // Both the action and the extra key end with the app id; the extra key has no dot
                // before the id.
                Intent intent2 = new Intent("com.sina.notification.click.action." + mPref.getAppId());
                intent2.putExtra("key.notification.click.packet" + mPref.getAppId(), cb);
                mContext.sendBroadcast(intent2);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private boolean openFromMPSNotification(Intent intent)
    {
        // Defaults to false, so intents that were not passed through rebuildNotifyActionIntent
        // never count as notification opens.
        return intent.getBooleanExtra("key.notification.from.sina.mps." + mPref.getAppId(), false);
    }

    public Intent rebuildNotifyActionIntent(Intent intent, String extra)
    {
        // Mutates and returns the same intent; these two extras, keyed by the current app id, are
        // what sendClickFeedBack looks for later.
        intent.putExtra("key.notification.from.sina.mps." + PreferenceUtil.getInstance(mContext).getAppId(), true);
        intent.putExtra("key.notification.data.from.sina.mps." + PreferenceUtil.getInstance(mContext).getAppId(), extra);
        return intent;
    }

    /**
     * @Description:是否输出日志到logcat设置
     * @param b 
     *       true - 输出
     *       false - 不输出
     */
    public void setPushLoggable(boolean b)
    {
        mPref.setClientLoggable(b);
    }

    /**
     * @Description: 发送业务自定义数据包
     * @param data
     */
    public void sendBusinessData(byte[] data)
    {
        // Null or empty payloads are dropped without any intent being sent.
        if (data == null || data.length <= 0)
            return;

        LogUtil.info("PushSystemMethod ---> send business data: " + data.length + "B");
        Intent intent = new Intent(mPref.getServiceAction());
        // Command 3 carries the raw bytes in key.command.params.
        intent.putExtra("key.command", 3);
        intent.putExtra("key.command.params", data);
        intent.setPackage(mContext.getPackageName());
        mContext.startService(intent);
    }
}
