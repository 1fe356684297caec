/*
 * Base for event sources: subclasses start and stop receiving and report events to one listener,
 * which each registerListener call replaces.
 */
package com.sina.push.spns.receiver;

public abstract class Receiver {
	protected ReceiverListener mListener = null;
	
	abstract public void startReceive();
	
	abstract public void stopReceive();
	
	public void registerListener(ReceiverListener listener){
		mListener = listener;
	}
	
	public void unregisterListener(){
		mListener = null;
	}
}
