/*
 * Tracks the device's current connection kind in static fields that other code reads, and offers
 * helpers for a Wi‑Fi lock, the SIM operator and the preferred APN. NetworkChangedReceiver calls
 * check on each connectivity broadcast. check classifies the active network with getNetStatus and
 * then sets or clears sAuthorization to match. lockWifi and releaseWifiLock share one lazily
 * created lock and are meant to be used as a pair.
 */
package com.sina.push.spns.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.sina.push.spns.utils.ApnUtil;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PushLogMgr;

/**
 * @ClassName: NetworkState
 * @Description: 网络状态判断类
 * 
 */
public final class NetworkState {
	/**
	 * @ClassName: NetworkChangedReceiver
	 * @Description: 网络状态变化接收器
	 * 
	 */
	public static class NetworkChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Other broadcasts that reach this receiver are ignored.
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				check(context);
			}
		}
	}

	/**
	 * @ClassName: NetStatus
	 * @Description: 网络状态类，(WIFI, MOBILE网络, 未知网络）
	 * 
	 */
	public enum NetStatus {
		/** mobile network **/
		MOBILE,
		/** wifi **/
		WIFI,
		/** unknow(No Network) **/
		UNKNOW
	}

	/** 网络状态 **/
	public static NetStatus netStatus = NetStatus.UNKNOW;

	/**
	 * Set from ApnUtil.userProxy on mobile connections and cleared on Wi‑Fi. It stays unchanged
	 * while netStatus is UNKNOW, so it keeps the value from the last known connection.
	 */
	public static String sAuthorization = null;

	/**
	 * @Description: 检查网络状态变化，更改当前网络状态是wifi或者mobile并且更新sAuthorization
	 * @param context
	 */
	public static void check(Context context) {
		netStatus = getNetStatus(context);
		LogUtil.debug("NetStatus : " + netStatus);
		// With no usable network, the previous sAuthorization is left in place.
		if (netStatus != NetStatus.UNKNOW) {
			if (netStatus == NetStatus.WIFI) {
				sAuthorization = null;
			} else {
				sAuthorization = ApnUtil.userProxy(context);
			}
		}
	}

	private static WifiManager.WifiLock mWifiLock;

	public static void lockWifi(Context context) {
		// The lock is created once and reused; later calls only re-acquire it.
		if (mWifiLock == null) {
			WifiManager manager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			mWifiLock = manager.createWifiLock("SinaPushWifiLock");
		}
		// The isHeld check keeps at most one acquisition outstanding, so a single release balances
		// any number of lockWifi calls.
		if (!mWifiLock.isHeld()) {
			mWifiLock.acquire();
		}
	}

	public static void releaseWifiLock(Context context) {
		// Does nothing if lockWifi was never called or the lock is already released.
		if (mWifiLock != null) {
			if (mWifiLock.isHeld()) {
				mWifiLock.release();
			}
		}
	}

	/**
	 * @Description: 获取网络状态
	 * @param context
	 * @return
	 */
	public static NetStatus getNetStatus(Context context) {
		NetStatus status = NetStatus.UNKNOW;

		ConnectivityManager connectivityManager = null;

		// A failure to get the service is swallowed and leads to UNKNOW.
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Exception e) {
		}

		if (connectivityManager != null) {
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {
				// WIFI is compared case-sensitively and MOBILE case-insensitively; any other type
				// name leaves the status UNKNOW.
				if ("WIFI".equals(activeNetInfo.getTypeName())) {
					status = NetStatus.WIFI;
				} else if ("MOBILE".equalsIgnoreCase(activeNetInfo
						.getTypeName())) {
					status = NetStatus.MOBILE;
				}
			} else {
				status = NetStatus.UNKNOW;
			}
		}

		return status;
	}

	public enum SIMTYPE {
		CMCC, CUCC, CT, UNKNOW
	}

	public static SIMTYPE getSIMType(Context context) {

		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String imsi = telManager.getSimOperator();

		// Returns UNKNOW for an empty operator string or for any code not listed here.
		if (imsi.length() > 0) {
			if (imsi.equals("46000") || imsi.equals("46002"))
				return SIMTYPE.CMCC;
			else if (imsi.equals("46001"))
				return SIMTYPE.CUCC;
			else if (imsi.equals("46003"))
				return SIMTYPE.CT;
		}

		return SIMTYPE.UNKNOW;
	}

	// 获取Apn
	public static String getPreferApn(Context context) {

		String[] projection = new String[] { "_id", "apn" };

		Uri uri = Uri.parse("content://telephony/carriers/preferapn");

		Cursor cr = null;
		try {
			cr = context.getContentResolver().query(uri, projection, null,
					null, null);
		} catch (Exception e) {

		}

		// Returned unchanged when the query fails, the cursor is null or it has no rows.
		String apnType = "con't found apn";
		try {

			if (cr != null) {
				cr.moveToFirst();

				if (!cr.isAfterLast()) {

					// Column 1 is "apn" in the projection above.
					apnType = cr.getString(1);

					LogUtil.verbose("apn:" + apnType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Read errors are logged through PushLogMgr with code 14; the finally block still
			// closes the cursor.
			PushLogMgr.getInstance(context).writeLog(
					String.valueOf(14),
					NetworkState.class.getName(), "getPreferApn",
					e.getMessage());
		} finally {
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
		}

		return apnType;
	}

}
