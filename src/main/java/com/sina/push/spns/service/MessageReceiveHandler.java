/*
 * Delivers messages from the push service to client apps. insertMessage queues a message and
 * starts a Dispatch-message worker thread if none is running, and the worker then takes messages
 * one at a time. Each message first passes through onHandle, which can consume it inside the SDK;
 * otherwise it goes to the Messenger stored for its app id in the connection manager's client map.
 * When delivery fails, the handler tries to start a receiving service in this package and
 * re-queues the message after one second, up to twenty retries; otherwise it drops that app's
 * Messenger from the map.
 */
package com.sina.push.spns.service;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageReceiveHandler {
    /**
     * The caller thread, the worker thread and RetryRunable all use this blocking queue, so adds
     * and the worker's take need no extra locking.
     */
    private LinkedBlockingQueue<ServiceMsg> mMsgQueue = new LinkedBlockingQueue<ServiceMsg>();
    private SinaPushService mService = null;
    volatile boolean mIsRunning = false;
    private Thread mThread = null;
    /**
     * Built with the no-argument constructor, so retries run on the Looper of the thread that
     * constructs this object.
     */
    private Handler mHandler = new Handler();
    private final int RETRY_INTERVAL = 1000;
    private final int MAX_RETRY_NUM = 20;
    public MessageReceiveHandler(SinaPushService service) {
        this.mService = service;
    }

    public void startHandle() {
        mIsRunning = true;
        mThread = new Thread(new Runnable() {
            public void run() {
                // Any exception, including an interrupt during the 500 ms sleep, is logged and
                // ends this thread. The finally block then clears mIsRunning, so the next
                // insertMessage starts a new thread.
                try{
                    while (mIsRunning){
                        handleMessages();
                        Thread.sleep(500);
                    }
            	}catch(Exception e){
            		e.printStackTrace();
            		LogUtil.error("handleMessages ex:"+e.toString());
            	}finally{
            	    mIsRunning = false;
            	}
            }
        });
        mThread.setName("Dispatch-message");
        mThread.start();
    }

    public void stopHandle() {
        mIsRunning = false;
        mThread.interrupt();
    }


    boolean isRunning() {
        return mIsRunning;
    }

    /**
     * 添加队列
     */
    void insertMessage(ServiceMsg msg) {
        LogUtil.debug("--MessageHandler->insertMessage---");
        if (mMsgQueue != null && msg != null) {
            // The worker is started before the add, so a message inserted after the thread has
            // died is still picked up.
            if (!isRunning()) startHandle();

            mMsgQueue.add(msg);
        }
    }

    /**
     * 该方法是循环在队列中取得数据,
     */
    final void handleMessages() {
        PreferenceUtil  umengPref = PreferenceUtil.getInstance(mService.getApplicationContext());
        while (true) {
            Map<String, Messenger> mClients = mService.getServiceConnMgr().mClients;
            // The client map is fetched again on each pass, so newly bound clients are seen. If
            // the map is null the method returns, and the thread sleeps 500 ms before it tries
            // again.
            if (mMsgQueue == null || mClients == null) return;
            LogUtil.debug("--MessageHandler(" + mMsgQueue.size() + ")->handleMessages---waiting");
            ServiceMsg msg;
            try {
                msg = mMsgQueue.take();
            } catch (InterruptedException e) {
                LogUtil.debug("mMsgQueue take interrupt : " + e.getMessage());
                return;
            }
            LogUtil.debug("Handler dispatch ServiceMsg:[type=" + msg.getType()+"]");
            // Messages taken while the service is shut down are discarded, not kept for later.
            if(mService.isShutDown()){
                LogUtil.warning("ignore messages when ShutDown");
                continue;
            }
            boolean isSDKHanleMsg = onHandle(msg);
            if(isSDKHanleMsg) continue;
            LogUtil.info("SDK Transport messages to client...");
            String appId = msg.getAppId();
            Messenger messenger = mClients.get(appId);
            //进行消息分发
            try {
                if (messenger == null) {
                    // A missing Messenger is thrown as an exception so it takes the same recovery
                    // path as a failed send.
                    throw new Exception(
                            "ReceiverService(appid=" + appId + ").messager is null");
                }
                Message message = Message.obtain(null, msg.getType());
                message.setData(msg.getParams());
                messenger.send(message);

            } catch (Exception e) {
                // A RemoteException means the send to the client failed, so its Messenger is
                // removed at once.
                if (e instanceof RemoteException) {
                    LogUtil.error("dispatchMessage ERR! " + e.getMessage());
                    mClients.remove(appId);
                }else{
                    LogUtil.error(e.getMessage());
                }
                //邦定过AppId，但App收不到消息
                if (mService.getServiceConnMgr().isMyAppId(appId)) {
                    LogUtil.debug("boot my app");
                    // Retries continue only while the target service resolves and the count is
                    // below 20. A message already retried 19 times gets one more try; after its
                    // 20th failure the app's entry is removed.
                    if (bootApp(umengPref.getMsgRecvAction()) && msg.getRetryCount() < MAX_RETRY_NUM) {
                        mHandler.postDelayed(new RetryRunable(msg), RETRY_INTERVAL);
                    } else {
                        mClients.remove(appId);
                    }
                } else {
                    LogUtil.debug("boot other service");
                    if (bootSlave(umengPref.getServiceAction()) && msg.getRetryCount() < MAX_RETRY_NUM) {
                        mHandler.postDelayed(new RetryRunable(msg), RETRY_INTERVAL);
                    } else {
                        mClients.remove(appId);
                    }
                }
            }

        }
    }

    /**
     * 返回true表示消息已由SDK处理，不再分发给客户端
     */
    private boolean onHandle(ServiceMsg msg) {
        // Push data stays with the SDK only when the packet is not marked for the app and its app
        // id is this app's own; in that case it becomes a push event. AidServiceMsg is always
        // forwarded, and any other message type returns true and is dropped without reaching a
        // client.
        if (msg instanceof PushDataServiceMsg) {
            PushDataServiceMsg paylodMsg = (PushDataServiceMsg) msg;
            boolean isHandleByApp = paylodMsg.getPayload().isHandleByApp();
            boolean isMyAppid = mService.getServiceConnMgr().isMyAppId(paylodMsg.getAppId());
            if(isHandleByApp || !isMyAppid) return false;
            LogUtil.info("SDK handle message...");
            PushDataPacket packet = paylodMsg.getPayload();
            mService.getPacketProcessManager().addPushEvent(packet);
            return true;
        } else if (msg instanceof AidServiceMsg) {
            return false;
        }
        return true;
    }

    /**
     * 在收到消息后，若发现进程不存在，则邦定进程（即启动service)
     */
    private boolean bootSlave(String serviceAction) {
        boolean startFlg = true;
        LogUtil.debug("boot slave action:" + serviceAction);
        Intent intent = new Intent(serviceAction);
        intent.setPackage(mService.getPackageName());
        // The intent is limited to this service's own package, so only services declared there can
        // match. An empty result counts as a failed boot for the caller.
        List<ResolveInfo> list = mService.getPackageManager().queryIntentServices(intent, 1);
        if (list.size() > 0) {
            LogUtil.debug("boot startService");
            mService.startService(intent);
        } else {
            LogUtil.debug("can't find slave service");
            startFlg = false;
        }
        return startFlg;
    }

    /**
     * 拉起应用的消息接收服务
     *
     * @param action
     */
    private boolean bootApp(String action) {
        boolean startFlg = true;
        LogUtil.debug("boot app action:" + action);
        Intent intent = new Intent(action);
        intent.setPackage(mService.getPackageName());
        List<ResolveInfo> list = mService.getPackageManager().queryIntentServices(intent, 1);
        if (list.size() > 0) {
            LogUtil.debug("boot app msgrecv service");
            mService.startService(intent);
        } else {
            LogUtil.debug("can't find app msg recv service");
            startFlg = false;
        }
        return startFlg;
    }


    private void reportUnRegister(String appid) {
    }


    /**
     * 延迟后重新加入队列的消息
     */
    private class RetryRunable implements Runnable {
        private final ServiceMsg mServiceMsg;

        public RetryRunable(ServiceMsg serviceMsg) {
            this.mServiceMsg = serviceMsg;
        }

        @Override
        public void run() {
            // The count is raised before re-queueing, so on the next failure handleMessages
            // compares this new value against MAX_RETRY_NUM.
            mServiceMsg.addRetryCount();
            mMsgQueue.add(mServiceMsg);
            LogUtil.debug("retry appid:" + mServiceMsg.getAppId() + " retrycount: " + mServiceMsg.getRetryCount());
        }
    }
}
