/*
 * Receiver that binds, by an action read from preferences, to a push service in this app's package
 * and talks to it through Messengers. On connect it sends a register message whose replyTo is the
 * local messenger. The service's replies then reach LocalHandler, which turns push data and aid
 * messages into listener events and handles an unbind request by stopping itself and the message
 * service. stopReceive sends an unregister message while connected and then unbinds.
 */
package com.sina.push.spns.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.service.AidServiceMsg;
import com.sina.push.spns.service.PushDataServiceMsg;
import com.sina.push.spns.service.ServiceMsg;
import com.sina.push.spns.service.SimpleServiceMsg;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;

public class PushServiceReceiver extends Receiver {
	private Context mContext;
	String mAppid;
	Messenger mServiceMessenger;
	/**
	 * Passed to the service as replyTo; its handler runs on the looper of the thread that
	 * constructs this receiver.
	 */
	final Messenger mMessenger = new Messenger(new LocalHandler());
	boolean mBound = false;
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className,
				IBinder iBinder) {
			// The flag is set when bindService succeeds and stays set until stopReceive unbinds.
			mBound = true;
			mServiceMessenger = new Messenger(iBinder);
			ServiceMsg serviceMsg;
			serviceMsg = new SimpleServiceMsg();
			// mAppid was set in startReceive before binding, so the register message tells the
			// service which app this is.
			serviceMsg.setAppId(mAppid);
			// 1: register client
			serviceMsg.setType(1);
			Message msg = Message.obtain(null, 1);
			msg.replyTo = mMessenger;
			msg.setData(serviceMsg.getParams());
			try {
				mServiceMessenger.send(msg);
			} catch (RemoteException e) {
				if (e!=null&&e.getMessage()!=null) {
					LogUtil.error("PushServiceReceiver connect err! "+e.getMessage());
				}
			}
			LogUtil.debug("appid="+mAppid+" receiver register succ");
			// Needs mListener, so registerListener must already have run; this event is sent even
			// when the register send failed.
			mListener.onReceiveEvent(new StrEvent("service connected"));
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			LogUtil.error("PushServiceReceiver onServiceDisconnected!");
			// With the messenger cleared, stopReceive skips the unregister send, but mBound is
			// left unchanged, so the binding is still released.
			mServiceMessenger = null;
		}
	};
	public PushServiceReceiver(Context context) {
		mContext = context;
	}
	@Override
	public void startReceive() {
		PreferenceUtil pref = PreferenceUtil.getInstance(mContext);
		String action = pref.getServiceAction();
		// String.valueOf turns a null app id into the text "null".
		mAppid = String.valueOf(pref.getAppId());
		Intent service = new Intent(action);
		// Limiting the intent to this package means the bind can only reach a service of this app.
		service.setPackage(mContext.getPackageName());
		// The result records whether a bind is pending, so stopReceive knows whether to unbind.
		mBound = mContext.bindService(service, mConnection,Context.BIND_AUTO_CREATE);
		mListener.onReceiveEvent(new StrEvent("start service action:"+action));
	}

	@Override
	public void stopReceive() {
		ServiceMsg serviceMsg;
		serviceMsg = new SimpleServiceMsg();
		serviceMsg.setAppId(mAppid);
		// 2: unregister client
		serviceMsg.setType(2);
		Message msg = Message.obtain(null, 2);
		msg.setData(serviceMsg.getParams());
		try{
			// Sent only while a messenger from onServiceConnected is held; this step is skipped
			// before connection and after a disconnect.
			if(mServiceMessenger != null){
				mServiceMessenger.send(msg);
				LogUtil.debug("stopReceive MSG_TYPE_UNREGISTER_CLIENT");
			}
		} catch (RemoteException e) {
				if (e!=null&&e.getMessage()!=null) {
					LogUtil.error("PushServiceReceiver stop! "+e.getMessage());
				}
		}
		if(mBound) {
			mContext.unbindService(mConnection);
			mBound = false;
		}
		LogUtil.debug("PushServiceReceiver stopReceive! ");
	}
	
	private class LocalHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3: // push message data
				try {
					PushDataServiceMsg smsg = new PushDataServiceMsg();
					Bundle bundle = msg.getData();
					// The bundle carries parcelables of this app's classes, so it needs the app
					// class loader before it is unpacked.
					bundle.setClassLoader(mContext.getClassLoader());
					smsg.parserFromBundle(bundle);
					PushDataPacket p = smsg.getPayload();
					mListener.onReceiveEvent(new PacketEvent(p));
				} catch (Exception e) {
					// Any failure in parsing or in the listener is logged and dropped, so no event
					// goes out for that message.
					if (e!=null&&e.getMessage()!=null) {
						LogUtil.error(e.getMessage());
					}
				}
				break;
			case 9: // aid
				try {
					AidServiceMsg sm = new AidServiceMsg();
					Bundle bundle = msg.getData();
					bundle.setClassLoader(mContext.getClassLoader());
					sm.parserFromBundle(bundle);
					String aid = sm.getAid();
					LogUtil.debug("ServiceReceiver GET_AID: "+aid);
					mListener.onReceiveEvent(new AidEvent(aid));
				} catch(Exception e){
					if (e!=null &&e.getMessage()!=null) {
						LogUtil.error(e.getMessage());
					}
				}
				break;
				case 6: // unbind master
					try {
						PreferenceUtil pref = PreferenceUtil.getInstance(mContext);
						LogUtil.debug("PushServiceReceiver MSG_TYPE_UNBIND_MASTER");
						// Unbinds first, then stops the service named by the message-receive
						// action in this package.
						stopReceive();
						Intent service = new Intent(pref.getMsgRecvAction());
						service.setPackage(mContext.getPackageName());
						mContext.stopService(service);
					} catch (Exception e) {
						LogUtil.error("PushServiceReceiver stopService err:"+e.toString());
					}
					break;
					default:
							break;
			}
			super.handleMessage(msg);
		}
	}
}
