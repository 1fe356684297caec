/*
 * Stores and reads, through PreferenceUtil, which push transports are switched on, and answers
 * whether socket or HTTP push is open from that single flag.
 */
package com.sina.push.spns.connection;

import com.sina.push.spns.utils.PreferenceUtil;

public class SwitchTagManager {
	private static SwitchTagManager obj = null;
	private PreferenceUtil mPref;
	
	private SwitchTagManager(PreferenceUtil pref){
		mPref = pref;
	}
	
	/**
	 * The PreferenceUtil from the first call is kept; arguments to later calls are ignored.
	 */
	public static synchronized SwitchTagManager getInstance(PreferenceUtil pref) {
		if (obj == null)
	    	obj = new SwitchTagManager(pref);
		return obj;
	}
	
	public void setConnectType(Integer type){
		mPref.setConnectionType(type);
	}
	
	public int getConnectTypeFlag(){
		return mPref.getConnectionType();
	}
	
	/**
	 * True for flag 1 or 2; any value outside 0-2 makes both this and isHttpConnectionOpen()
	 * false.
	 */
	public boolean isSocketConnectionOpen(){
		int flag = getConnectTypeFlag();
		if(flag == ConnectionType.SOCKETCONNECTION_OPEN   
		   || flag == ConnectionType.HTTP_AND_SOCKET_CONNECTION_OPEN){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * True for flag 0 or 2.
	 */
	public boolean isHttpConnectionOpen(){
		int flag = getConnectTypeFlag();
		if(flag == ConnectionType.HTTPCONNECTION_OPEN   
		   || flag == ConnectionType.HTTP_AND_SOCKET_CONNECTION_OPEN){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Flag 2 opens both transports at once.
	 */
	public class ConnectionType{
		public static final int HTTPCONNECTION_OPEN      = 0;
		public static final int SOCKETCONNECTION_OPEN    = 1;
		public static final int HTTP_AND_SOCKET_CONNECTION_OPEN    = 2;
	}
}
