/*
 * Stores and returns the push SDK's configuration and identity values through one shared instance.
 * The values passed to initialize are written to a shared-preferences file, and some of them are
 * also kept in static fields. Their getters return the static copy and reload it from the file
 * when it is empty, so the values outlast a process restart. Account and state values (gdid, gsid,
 * uid, aid, the push-service flag and the connection type) go through the SinaPushDB key-value
 * store instead. Device identifiers come from system services or SinaPushUtil and are then cached
 * in static fields.
 */
package com.sina.push.spns.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class PreferenceUtil {
	
	private Context mContext;
	private static PreferenceUtil instance;
	
	/**
	 * Static caches are shared by every caller. initialize fills them, or the matching getters
	 * load them lazily from the preferences file.
	 */
	private static String appId;
	private static String packageName=null;
	private static String client_ua=null;
	private static String aid=null;
	
	/**
	 * Holds "1" or "0" after a set, or whatever the store returned on the last
	 * isPushServiceEnabled call, which re-reads it every time.
	 */
	private static String isPushServiceEnabled = null;
	
	/**
	 * These device identifiers are fetched on first use. They are fetched again only while the
	 * cached value is still empty.
	 */
	private static String device_imei = null;
	private static String device_mac = null;
	private static String device_serial = null;
	
	private static String serviceAction = null;
	private static String msgReceiverAction = null;
	
	// shared preferences
	public static final String PREFERENCES_NAME = "sina_push_spns_pref";
	public static final String KEY_CAN_PUSH = "key.can.push";

	// key prefix when initialize sdk.
	public static final String KEY_PACKAGE_NAME = "key.package.name";
	
	public static final String KEY_LANG = "key.lang";
	
	private static final String KEY_CLIENT_UA = "key.client.ua";
	private static final String KEY_APPID = "key.appid";
	private static final String KEY_SERVICE_ACTION = "key.service.action";
	private static final String KEY_MSG_RECEIVER_ACTION = "key.msg.receiver.action";
	private static final String KEY_WM = "key.wm";
	private static final String KEY_FROM = "key.from";
	
	public static final String KEY_C = "key.weibo.c";
	public static final String KEY_S = "key.weibo.s";
	public static final String KEY_GDID = "key.gdid";
	public static final String KEY_GSID = "key.gsid";
	public static final String KEY_UID = "key.uid";
	
	public static final String KEY_PUSH_SERVICE_ENABLED = "key.push.service.enabled";
	
	// key to check whether the client is loggable or not.
	private static final String KEY_CLIENT_LOGGABLE = "key.client.loggable";
	
	public static final String LAST_UPLOAD_LOG_ANCHOR = "key.last.upload.log.time";
	public static final String LAST_CHECK_LOGGABLE_ANCHOR = "key.last.check.loggable.time";
	
	// Traffic
	private static final String KEY_NET_TRAFFIC_UPLOAD = "key.net.traffic.upload";
	private static final String KEY_NET_TRAFFIC_DOWNLOAD = "key.net.traffic.download";
	
	/**
	 * This preferences handle is opened once in the constructor. Several getters instead reopen
	 * the same file by name through the context.
	 */
	private SharedPreferences mPrefenrence;
	private PreferenceUtil(Context context) {
		int mode = Activity.MODE_PRIVATE;
		
		// API levels 9 and below keep plain private mode.
		if (Build.VERSION.SDK_INT > 9) {
			// MODE_MULTI_PROCESS = 4
			mode = Activity.MODE_PRIVATE | 4;
		}
		mPrefenrence = context.getSharedPreferences(PREFERENCES_NAME, mode);
		mContext = context;
	}
	
	/**
	 * Creates the single instance lazily under the class lock. The context from the first call is
	 * kept, and contexts passed later are ignored.
	 */
	public synchronized static PreferenceUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceUtil(context);
		}
		return instance;
	}
	
	public void put(String key, String value) {
		SharedPreferences.Editor editor = mPrefenrence.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, and its success result is discarded.
		// The other put methods do the same.
		editor.commit();
	}
	
	public String get(String key) {
		// Returns null when the key was never stored, and getLong below returns 0 in that case.
		return mPrefenrence.getString(key, null);
	}
	
	public long getLong(String key) {
		return mPrefenrence.getLong(key, 0);
	}
	
	public void putLong(String key, long l) {
		SharedPreferences.Editor editor = mPrefenrence.edit();
		editor.putLong(key, l);
		editor.commit();
	}
	
	public void putInt(String key, int i) {
		SharedPreferences.Editor editor = mPrefenrence.edit();
		editor.putInt(key, i);
		editor.commit();
	}
	/**
	 * 初始化参数
	 * */
	public void initialize(String pack, String packageName, String lang, String userAgent, 
			String pushServiceAction,String msgAction,String wm,String from) {
		// All arguments go into one editor and are committed once. On Android a null value removes
		// that key instead of storing it. lang, wm and from are kept only in the file, while the
		// other values are also cached in statics so their getters can skip the file.
		SharedPreferences.Editor editor = mPrefenrence.edit();
		appId = pack;
		editor.putString(KEY_APPID, pack);
		PreferenceUtil.packageName = packageName;
		editor.putString(KEY_PACKAGE_NAME, packageName);
		editor.putString(KEY_LANG, lang);
		client_ua = userAgent;
		editor.putString(KEY_CLIENT_UA, userAgent);
		serviceAction = pushServiceAction;
		editor.putString(KEY_SERVICE_ACTION, pushServiceAction);
		msgReceiverAction = msgAction;
		editor.putString(KEY_MSG_RECEIVER_ACTION, msgAction);
		editor.putString(KEY_WM, wm);
		editor.putString(KEY_FROM, from);
		editor.commit();
	}
	
	/**是否接收推送消息*/
	public boolean isPushOpen() {
		// getCanPushFlag defaults to "1", so push counts as open until another value is stored.
		// Any value other than exactly "1", for example "0" or "true", means closed.
		return getCanPushFlag().equals("1");
	}
	
	/**
	 * 设置是否接收推送消息
	 * @param trueOrFalse "1"--用户开启推送，否则用户关闭推送
	 * */
	public void setCanPushFlag(String trueOrFalse) {
		put(KEY_CAN_PUSH, trueOrFalse);
	}
	
	/**
	 * 获取用户是否开启推送的判断标识
	 * */
	public String getCanPushFlag() {
		return mContext.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(KEY_CAN_PUSH, "1");
	}
	
	/**
	 * 设置推送服务是否开启
	 * */
	public void setPushServiceEnabled(boolean enabled) {
		// true is stored as "1" and false as "0". They go to SinaPushDB, not to the preferences
		// file.
		if (enabled)
			isPushServiceEnabled = "1";
		else
			isPushServiceEnabled = "0";
		SinaPushDB.getInstance(mContext).updateValueByKey("key.is.pushservice.enable", isPushServiceEnabled);
		LogUtil.debug("set PreferenceUtil.isPushServiceEnabled===============" + isPushServiceEnabled);
	}
	
	/**
	 * 推送服务是否开启
	 * @return boolean---true:表示推送服务已开启，false，推送服务尚未开启
	 * */
	public boolean isPushServiceEnabled() {
		isPushServiceEnabled = SinaPushDB.getInstance(mContext).getValueByKey("key.is.pushservice.enable");
		LogUtil.debug("get PreferenceUtil.isPushServiceEnabled===============" + isPushServiceEnabled);
		// Comparing from the literal side means a value that was never set (null) gives false
		// instead of throwing.
		return "1".equals(isPushServiceEnabled);
	}
	
	public boolean isGdidExist() {
		return !TextUtils.isEmpty(getGdid());
	}
	
	public String getGdid() {
		return SinaPushDB.getInstance(mContext).getValueByKey("key.gdid");
	}
	
	public void setGdid(String gdid) {
		// Empty input is ignored, so an existing gdid cannot be cleared here. setGsid and setUid
		// behave the same way.
		if (!TextUtils.isEmpty(gdid)) {
			SinaPushDB.getInstance(mContext).updateValueByKey("key.gdid", gdid);
		}
	}
	
	/**
	 * 获取appId
	 * */
	public String getAppId() {
		// Only null triggers the load here. Once the file yields "", the cache holds "" and the
		// file is not read again.
		if (appId == null) {
			appId = mContext.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(KEY_APPID, "");
		}
		return appId;
	}
	
	public void setGsid(String gsid) {
		if (!TextUtils.isEmpty(gsid)) {
			SinaPushDB.getInstance(mContext).updateValueByKey("key.gsid", gsid);
		}
	}
	
	public String getGsid() {
		return SinaPushDB.getInstance(mContext).getValueByKey("key.gsid");
	}
	
	public void setUid(String uid) {
		if (!TextUtils.isEmpty(uid)) {
			SinaPushDB.getInstance(mContext).updateValueByKey("key.uid", uid);
		}
	}
	
	public long getUid() {
		// Returns 0 when no uid is stored or when the text is not a valid long; for example "abc"
		// logs an error and gives 0.
		long val = 0;
		
		try {
			String sVal = SinaPushDB.getInstance(mContext).getValueByKey("key.uid");
			if (!TextUtils.isEmpty(sVal)) {
				val = Long.parseLong(sVal);
			}
		} catch (NumberFormatException e) {
			LogUtil.error("parse uid error");
		}
		
		return val;
	}
	
	/**
	 * 用户是否存在
	 * 
	 * @return boolean---true:存在，false：不存在
	 * */
	public boolean isUserExisted() {
		LogUtil.debug("isUserExisted gsid = " + (TextUtils.isEmpty(this.getGsid()) ? "empty" : "set"));
		LogUtil.debug("isUserExisted uid = " + this.getUid());
		// A user exists only with a non-empty gsid and a uid above 0. A stored uid of "0", a
		// negative one, or unparsable text counts as no user.
		return !TextUtils.isEmpty(this.getGsid()) && this.getUid() > 0;
	}

	public String getC() {
		return mContext.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(KEY_C, "");
	}
	
	public String getS() {
		return mContext.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(KEY_S, "");
	}
	
	public String getPackageName() {
		// An empty cache is reloaded from the file on every call. A key that was never stored
		// therefore gives "" and is read again next time.
		if (TextUtils.isEmpty(packageName)) {
			packageName = mPrefenrence.getString(KEY_PACKAGE_NAME, "");
		}
		return packageName;
	}
	
	public String getClient_ua() {
		if (TextUtils.isEmpty(client_ua)) {
			client_ua = mPrefenrence.getString(KEY_CLIENT_UA, "");
		}
		return client_ua;
	}
	
	public String getLang() {
		return mContext.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(KEY_LANG, null);
	}
	
	public String getDevice_imei() {
		if (TextUtils.isEmpty(device_imei)) {
			// The device ID comes from TelephonyManager and is cached once it is non-empty.
			device_imei = ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		return device_imei;
	}
	
	public String getDevice_serial() {
		if (TextUtils.isEmpty(device_serial)) {
			device_serial = SinaPushUtil.getDeviceSerial(mContext);
		}
		return device_serial;
	}
	
	public String getDevice_Mac() {
		if (TextUtils.isEmpty(device_mac)) {
			WifiManager wm = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			// Without connection info the cache is left unchanged, so the method returns its
			// previous empty value, which may be null.
			if (null != wi) {
				device_mac = wi.getMacAddress(); 
			}
		}
		return device_mac;
	}
	
	public String getServiceAction() {
		if (TextUtils.isEmpty(serviceAction)) {
			serviceAction = mPrefenrence.getString(KEY_SERVICE_ACTION, "");
		}
		return serviceAction;
	}
	
	public String getMsgRecvAction() {
		if (TextUtils.isEmpty(msgReceiverAction)) {
			msgReceiverAction = mPrefenrence.getString(KEY_MSG_RECEIVER_ACTION, "");
		}
		return msgReceiverAction;
	}

	/**
	 * Stores the int as decimal text under the caller's key. getAppIDByPackage reads it back when
	 * that key is a package name.
	 */
	public void putPackageAppID(String key, int value){
		put(key, String.valueOf(value));
	}
	
	public String getAppIDByPackage(String packageName){
		return get(packageName);
	}
	
	/**
	 * The parameter shadows the field, so the running package is resolved with the caller's
	 * context. The result is null when that package has no stored ID.
	 */
	public String getRunningAppID(Context mContext){
		return get(SinaPushUtil.getRunningPacketName(mContext));
	}

	/**
	 * Gets the flag of whether the client is loggable or not.
	 * */
	public boolean isClientLoggable() {
		// Defaults to false until setClientLoggable stores a value.
		return mContext.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE)
				.getBoolean(KEY_CLIENT_LOGGABLE, false);
	}
	
	/**
	 * Sets the flag of whether the client is loggable or not.
	 * */
	public void setClientLoggable(boolean loggable) {
		SharedPreferences.Editor editor = mPrefenrence.edit();
		editor.putBoolean(KEY_CLIENT_LOGGABLE, loggable);
		editor.commit();
	}
	
	public String getWM(){
		return mPrefenrence.getString(KEY_WM, "");
	}
	
	public String getFROM(){
		return mPrefenrence.getString(KEY_FROM, "");
	}

	/**
	 * 存放联盟ID
	 * */
	public void setAid(String alianceId) {
		// The static cache is updated even for empty input, but the store only for non-empty
		// input. After an empty aid, getAid therefore falls back to the stored value.
		aid = alianceId;
		if(!TextUtils.isEmpty(alianceId)){
			SinaPushDB.getInstance(mContext).updateValueByKey("key.aid", alianceId);
		}
	}
	
	/**
	 * 获取联盟ID
	 * */
	public String getAid(){
		if(TextUtils.isEmpty(aid)){
			aid = SinaPushDB.getInstance(mContext).getValueByKey("key.aid");
		}
		return aid;
	}
	
	/**
	 * 判断是否需要上传联盟ID
	 * @return --- 1,需要，否则，不需要上传联盟ID
	 * */
	public boolean isNeedReportAid(){
		// True only when the stored value is exactly "1".
		return SinaPushDB.getInstance(mContext).getValueByKey("key.need.report.aid").equals("1");
	}
	
	/**
	 * 是否需重新上传aid至联盟平台
	 * @param isReoprt 1表示需要重新上传，否则不需要
	 * */
	public void setNeedReportAid(String isReoprt){
		// The value is written as given, and "1" makes isNeedReportAid return true.
		SinaPushDB.getInstance(mContext).updateValueByKey("key.need.report.aid",isReoprt);
	}
	
	/**
	 * 建立连接的类型
	 * */
	public void setConnectionType(int type){
		
		try{
			SinaPushDB.getInstance(mContext).updateValueByKey("key.connection.type", String.valueOf(type));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public int getConnectionType(){
		
		// Defaults to 1 when the stored value is missing or not an integer. parseInt throws
		// NumberFormatException for null or non-numeric text, and that exception is caught below.
		int value = 1;
		
		try{
			value = Integer.parseInt(SinaPushDB.getInstance(mContext).getValueByKey("key.connection.type"));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return value;
	}

	
	public void setNetTrafficUpload(long t) {
		// Traffic counters are written through putLong and read back from the same file with a
		// default of 0.
		putLong(KEY_NET_TRAFFIC_UPLOAD, t);
	}
	
	public void setNetTrafficDownload(long t) {
		putLong(KEY_NET_TRAFFIC_DOWNLOAD, t);
	}
	
	public long getNetTrafficUpload() {
		return mContext.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE).getLong(KEY_NET_TRAFFIC_UPLOAD, 0);
	}
	
	public long getNetTrafficDownload() {
		return mContext.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE).getLong(KEY_NET_TRAFFIC_DOWNLOAD, 0);
	}
}
