/*
 * Queues outgoing service messages and passes them one at a time to the push task manager's
 * sendBusinessMessage, on a background thread named Dispatch-message. insertMessage starts that
 * thread if it is not running and then enqueues. The thread blocks on the queue in handleMessages
 * and drops messages while the service is shut down. Both the caller and the worker write
 * mIsRunning, and its value decides whether a new thread is started.
 */
package com.sina.push.spns.service;

import com.sina.push.spns.utils.LogUtil;

import java.util.concurrent.LinkedBlockingQueue;

public class MessageSendHandler {
    private LinkedBlockingQueue<ServiceMsg> mMsgQueue = new LinkedBlockingQueue<ServiceMsg>();
    private SinaPushService mService = null;
    volatile boolean mIsRunning = false;
    private Thread mThread = null;

    public MessageSendHandler(SinaPushService service) {
        this.mService=service;
    }

    public void startHandle() {
        mIsRunning = true;

        mThread = new Thread(new Runnable() {
            public void run() {
                try{
                    while (mIsRunning){
                        handleMessages();
                        Thread.sleep(500);
                    }
            	}catch(InterruptedException e){
            	    return;
            	}catch(Exception e){
            		e.printStackTrace();
            		LogUtil.error("handleMessages ex:"+e.toString());
            	}
                finally{
            	    mIsRunning=false;
            	}

            }
        });
        mThread.setName("Dispatch-message");
        mThread.start();
    }
    public void stopHandle(){
        mIsRunning=false;
        mThread.interrupt();
    }


    boolean isRunning(){
        return mIsRunning;
    }
    /**
     * 添加队列
     */
    void insertMessage(ServiceMsg msg){
        LogUtil.debug("--MessageSendHandler->insertMessage---");
        if(mMsgQueue!=null && msg!=null){
            if(!isRunning()) startHandle();

            mMsgQueue.add(msg);
        }
    }

    /**
     * 该方法是循环在队列中取得数据,
     */
    final void handleMessages(){
        if(mMsgQueue==null) return;

        while (true){
            LogUtil.debug("--MessageSendHandler("+mMsgQueue.size()+")--->handleMessages---waiting");
            ServiceMsg msg;
            try {
                // take blocks until a message arrives. The interrupt from stopHandle lands here
                // and returns to the outer loop, which then exits because mIsRunning is false.
                msg = mMsgQueue.take();
            } catch (InterruptedException e) {
                LogUtil.debug("mMsgQueue take interrupt : " + e.getMessage());
                return;
            }
            if(mService.isShutDown()){
                LogUtil.debug("ignore message when ShutDown");
                continue;
            }
            if(msg!=null){
                LogUtil.debug("MessageSendHandler dispatch messages!");
                mService.getPushTaskManager().sendBusinessMessage(msg);
            }
        }
    }


}
