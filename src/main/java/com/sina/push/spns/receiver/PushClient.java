/*
 * Base push client that owns one Receiver, registers itself as that receiver's listener, and
 * passes each event on to the registered observers. start builds the receiver through the
 * subclass's initReceiver only when none exists, so repeated starts are ignored. stop ends
 * receiving and clears the field, so a later start builds a fresh receiver.
 */
package com.sina.push.spns.receiver;

import android.content.Context;

import com.sina.push.spns.utils.LogUtil;

import java.util.ArrayList;

public abstract class PushClient implements ReceiverListener{
	protected ArrayList<IPushObserver> mObservers = new ArrayList<IPushObserver>();
	protected boolean mRunning = false;
	protected boolean mConnected = false;
	protected boolean mAutoReconnect = true;
	protected int mTimeout = 0;

	protected Receiver mReceiver = null;
	
	public void register(IPushObserver observer){
		mObservers.add(observer);
	}
	
	public void unregister(IPushObserver observer){
		LogUtil.verbose("PushClient unregister observer"+observer);
		mObservers.remove(observer);
	}
	
	protected void notifyPush(IEvent<?> event){
		for(IPushObserver obs:mObservers){
			LogUtil.verbose("mObservers size="+mObservers.size()+"  obs="+obs);
			obs.onPush(event);
		}
	}
	
	public boolean isRunning(){
		return mRunning;
	}

	public boolean isConnected(){
		return mConnected;
	}

	public boolean isAutoReconnect(){
		return mAutoReconnect;
	}
	
	protected abstract Receiver initReceiver(Context context);
	
	public void start(Context context){
		if(mReceiver == null) {
			// The listener must be set before startReceive, because receivers report events to it
			// from inside startReceive itself.
			mReceiver = initReceiver(context);
			mReceiver.registerListener(this);
			mReceiver.startReceive();
		}
	}

	public void stop(Context context){
		if(mReceiver != null) {
			mReceiver.stopReceive();
			mReceiver = null;
		}
	}
}
