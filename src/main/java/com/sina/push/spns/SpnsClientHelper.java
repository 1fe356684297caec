/*
 * Process-wide helper that holds a weakly referenced push-message listener and turns raw push
 * strings into beans with Gson. parsePushDate and parsePackeDate share the same trim-then-parse
 * steps and differ only in returning the packet's extra or the whole packet.
 */
package com.sina.push.spns;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sina.push.spns.bean.PushData;
import com.sina.push.spns.bean.PushDataPacketSrcData;
import com.sina.push.spns.service.SinaSpnsMsgService.SinaSpnsMsgListener;
import com.sina.push.spns.util.Logger;

import java.lang.ref.WeakReference;

public class SpnsClientHelper {

	/**
	 * Push消息监听器
	 */
	private WeakReference<SinaSpnsMsgListener> mSinaSpnsMsgListener;

	/**
	 * 单例
	 */
	private static SpnsClientHelper sInstance = null;

	/**
	 * 单例方法
	 */
	public static SpnsClientHelper getInstance() {
		// Created lazily; the second check inside the lock keeps concurrent first calls from
		// building two instances.
		if (sInstance == null) {
			synchronized (SpnsClientHelper.class) {
				if (sInstance == null) {
					sInstance = new SpnsClientHelper();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 私有化构造方法，防止在外边new一个新的实例
	 */
	private SpnsClientHelper() {
	}

	/**
	 * 设置用于获取通道过来的数据的listener
	 */
	public void setSpnsMsgListener(SinaSpnsMsgListener listenerHttpSpns) {
		// Null is ignored, so the listener cannot be cleared here. Because the reference is weak,
		// the caller must keep its own strong reference, or the getter returns null once the
		// listener is collected.
		if (listenerHttpSpns != null) {
			mSinaSpnsMsgListener = new WeakReference<SinaSpnsMsgListener>(
					listenerHttpSpns);
		}
	}

	/**
	 * 获取用于获取通道过来的数据的listener
	 */
	public SinaSpnsMsgListener getSpnsMsgListener() {
		return mSinaSpnsMsgListener != null ? mSinaSpnsMsgListener.get() : null;
	}

	/**
	 * 将消息解析成PushDate，解析失败返回null
	 */
	public PushData parsePushDate(String data) {

		// Whitespace-only input counts as empty; malformed JSON is swallowed and also yields null.
		if (data == null || (data = data.trim()).length() <= 0)
			return null;

		try {
			Logger.debug("Parse push data: " + data);
			Gson gson = new Gson();
			PushDataPacketSrcData dataPacketSrcData = gson.fromJson(data,
					PushDataPacketSrcData.class);

			if (dataPacketSrcData != null)
				return dataPacketSrcData.getExtra();
		} catch (JsonSyntaxException e) {
		}
		return null;
	}

	/*
	 * 解析原样的包直接返回该实体
	 */
	public PushDataPacketSrcData parsePackeDate(String data) {
		if (data == null || (data = data.trim()).length() <= 0)
			return null;
		try {
			Logger.debug("Parse push data: " + data);
			Gson gson = new Gson();
			PushDataPacketSrcData dataPacketSrcData = gson.fromJson(data,
					PushDataPacketSrcData.class);
			
			return dataPacketSrcData;
		} catch (JsonSyntaxException e) {
		}
		return null;
	} 

	/**
	 * 获取push注册使用address
	 * 
	 * @param clientid
	 *            客户端申请的clientid
	 * @param dviceid
	 *            aid
	 */
	public String getPushServiceUrl(String clientid, String dviceid) {
		// Both deviceid and uid take the dviceid argument; the values are joined without URL
		// encoding and the other query parameters are fixed.
		return "http://api.sina.cn/sinago/register.json?clientid=" + clientid
				+ "&device=android&deviceid=" + dviceid
				+ "&from=6041095012&chwm=3022_0001&oldchwm=&imei=000000000000000"
				+ "&uid=" + dviceid;
	}

	public void registerAidToPushService(PushSystemMethod systemMethod,
			String address) {

	}

}
