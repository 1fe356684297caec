/*
 * Lets a push service act as a master that holds the Messengers of other services keyed by app id,
 * or as a slave that binds to a master and registers its own app id. Incoming Messenger traffic
 * runs through IncomingHandler. Register and unregister messages edit mClients. Push data is
 * parsed and queued on the service. An unbind request drops the master link and makes the service
 * look for a master again. Binding goes doBindMaster, then onServiceConnected sends the register
 * message, and doUnbindMaster later sends unregister before unbinding.
 */
package com.sina.push.spns.service;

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

import com.sina.push.spns.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ServiceConnMgr {
	
	//从节点与主节点绑定后，通知主节点当前的应用appid
	public static final int MSG_TYPE_REGISTER_CLIENT = 1;
	//反注册，通知主节点删除管理的应用appid
	public static final int MSG_TYPE_UNREGISTER_CLIENT = 2;
	//接收推送数据
	public static final int MSG_TYPE_ON_PUSH_DATA = 3;
	//接收业务数据
	public static final int MSG_TYPE_ON_BUSINESS_DATA = 6;
	//调用actions
	public static final int MSG_TYPE_ACTIONS = 7;
	//通知服务关闭
	public static final int MSG_TYPE_STOPSELF = 8;
	//获取主机应用aid
	public static final int MSG_TYPE_GET_AID = 9;
	
	public static final int MSG_TYPE_UNBIND_MASTER = 6;
	/**
	 * True only after the register message reached the master; while false, doUnbindMaster does
	 * nothing.
	 */
	boolean mIsBound;
	//管理从节点的MSG插槽
	Map<String, Messenger> mClients = new HashMap<String, Messenger>();
	
	/**
	 * Binder-backed link to the master; null whenever not bound or after a failed register.
	 */
	Messenger masterMessenger = null;
	
	/**
	 * Sent as replyTo in the register message so the master can message this service back; the
	 * no-argument Handler uses the looper of the thread that builds this object.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());
	
	final SinaPushService mService;
	

	
	public ServiceConnMgr(SinaPushService service){
		this.mService = service;
	}
	
	
	
	public Messenger getMessenger(){
		return mMessenger;
	}
	
	
	
	
	protected class IncomingHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg){
			
			switch (msg.what) {
				//从节点与主节点绑定
				case MSG_TYPE_REGISTER_CLIENT : {
					// A repeated register with the same app id replaces the stored Messenger,
					// since HashMap.put overwrites.
					ServiceMsg svrMsg = new SimpleServiceMsg();
					svrMsg.parserFromBundle(msg.getData());
					String clientAppid = svrMsg.getAppId();
					//缓存到mClients对象集中统一管理id
					mClients.put(clientAppid, msg.replyTo);
					LogUtil.info("REGISTER_CLIENT server-appid="+mService.getServiceInfo().getAppId()+" "
							+"client-appid="+clientAppid+" "
							+"client-size="+mClients.size());
				}
				break;
				
				//从节点与主节点解除绑定
				case MSG_TYPE_UNREGISTER_CLIENT :{
					ServiceMsg svrMsg = new SimpleServiceMsg();
					svrMsg.parserFromBundle(msg.getData());
					// Removing an app id that was never registered leaves the map unchanged.
					mClients.remove(svrMsg.getAppId());
					LogUtil.info("UNREGISTER_CLIENT server-appid="+mService.getServiceInfo().getAppId()+" "
							+"client-appid="+svrMsg.getAppId()+" "
							+"client-size="+mClients.size());
					
				}
				break;
				//接收推送数据
				case MSG_TYPE_ON_PUSH_DATA : {
					try {
						ServiceMsg svrMsg = new PushDataServiceMsg();
						Bundle bundle = msg.getData();
						// Without the service's class loader, parcelable values inside the bundle
						// may fail to unmarshal.
						bundle.setClassLoader(mService.getClassLoader());
						svrMsg.parserFromBundle(bundle);
						
						//把消息放入队列
						LogUtil.info("ON_PUSH_DATA my-appid="+mService.getServiceInfo().getAppId()+" "
								+"from appid="+svrMsg.getAppId());
						// Any parse or insert failure is only logged, so that push message is
						// dropped.
						mService.insertMessage(svrMsg);
						
						
					} catch (Exception e) {
						LogUtil.error(e.getMessage());
					}
				}
				break;
				//主节点开启从节点通知其解除绑定
				case MSG_TYPE_UNBIND_MASTER:{
					LogUtil.info("UNBIND_MASTER my-appid="+mService.getServiceInfo().getAppId());
					// Sends unregister to the master first, then unbinds and clears the link.
					doUnbindMaster();
					//通知服务重新查询主节点
					mService.resetDetectMaster();
				}
				break;
				//调用指令回调
				case MSG_TYPE_ACTIONS:{
					try {
						// msg.obj must be a String; anything else throws and is only printed.
						String cmd=(String) msg.obj;
						mService.getPushEventManager().handleEvent(cmd);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
				
				case MSG_TYPE_STOPSELF:{
					mService.stopSelf();
				}
				default:
					super.handleMessage(msg);
			}
		}
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName componentName, IBinder binder) {
			
			try {
				masterMessenger = new Messenger(binder);
				
				ServiceMsg svrMsg = new SimpleServiceMsg();
				svrMsg.setAppId(mService.getServiceInfo().getAppId());
				svrMsg.setType(MSG_TYPE_REGISTER_CLIENT);
				Message msg = Message.obtain(null, svrMsg.getType());
				// The master stores this replyTo under our app id in its own mClients.
				msg.replyTo = mMessenger;
				msg.setData(svrMsg.getParams());
				masterMessenger.send(msg);
				// Set only once the send succeeded, so a failed send leaves the service unbound in
				// state.
				mIsBound = true;
			}catch(RemoteException e) {
				LogUtil.error("ServiceConnMgr connect err! "+e.getMessage());
				mIsBound = false;
				masterMessenger = null;
				//通知服务重置为重新查询主节点
				mService.resetDetectMaster();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			
			LogUtil.error("ServiceConnMgr Disconnection className:"+className);
			// State is cleared here but unbindService is not called.
			mIsBound = false;
			masterMessenger = null;
			//通知服务重置为重新查询主节点
			mService.resetDetectMaster();
		}
	};
	
	
	protected void doBindMaster() {
		// Without master info nothing is bound and mIsBound stays false.
		if(mService.getMasterServiceInfo()!=null) {
			String action = mService.getMasterServiceInfo().getAction();
			LogUtil.debug("bind master action:"+action+" slave action:"+mService.getServiceInfo().getAction());
			// The package makes the intent target only the master's app; BIND_AUTO_CREATE starts
			// the master service if it is not running.
			mService.bindService(
					new Intent(action).setPackage(mService.getMasterServiceInfo().getAppPackageName()), 
					mConnection, 
					Context.BIND_AUTO_CREATE);
		}
	}
	
	protected void doUnbindMaster() {
		if(mIsBound){
			// Unregister is best effort: a send failure is logged and unbinding still happens.
			if(masterMessenger != null) {
				try {
					ServiceMsg svrMsg = new SimpleServiceMsg();
					svrMsg.setAppId(mService.getServiceInfo().getAppId());
					svrMsg.setType(MSG_TYPE_UNREGISTER_CLIENT);
					Message msg = Message.obtain(null, svrMsg.getType());
					msg.setData(svrMsg.getParams());
					masterMessenger.send(msg);
				} catch(RemoteException e) {
					LogUtil.error("ServiceConnMgr doUnbindMaster err! "+e.getMessage());
				}
				
			}
			mService.unbindService(mConnection);
			mIsBound = false;
			masterMessenger = null;
		}
	}
	
	protected void disconnect(){
		 for(Iterator it = mClients.keySet().iterator(); it.hasNext();) {
			 String key = (String) it.next();
			 // Skips this service's own entry so it does not tell itself to unbind; each other
			 // client drops its link and re-detects a master.
			 if(!isMyAppId(key)) {
				 Messenger msgr = mClients.get(key);
				 
				 Message msg = Message.obtain(null, MSG_TYPE_UNBIND_MASTER);
				 try {
					 // A failed send to one client is logged and the loop moves on to the rest.
					 msgr.send(msg);
				 
				 } catch (RemoteException e) {
					 LogUtil.error("ServiceConnMgr disconnect err! "+e.getMessage());
				 }
			}
		}
	}
	
	/**
	 * Same as disconnect but also messages this service's own entry; entries stay in mClients
	 * until clients send unregister.
	 */
	protected void disconnectAll(){
		 for(Iterator it = mClients.keySet().iterator(); it.hasNext();) {
			 String key = (String) it.next();
			 LogUtil.verbose("disconnectAll key:"+key);
			 Messenger msgr = mClients.get(key);
			 
			 Message msg = Message.obtain(null, MSG_TYPE_UNBIND_MASTER);
			 try {
				 msgr.send(msg);
				 LogUtil.verbose("disconnectAll msgr.send");
			 } catch (RemoteException e) {
				 LogUtil.error("ServiceConnMgr disconnect err! "+e.toString());
			 }
		}
	}
	
	public boolean isMyAppId(String appid){
		return mService.getServiceInfo().getAppId().equals(appid);
	}  
	

}
