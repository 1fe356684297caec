/*
 * Base class for handling one push packet in three steps, called in order: onPreExecute, onExecute
 * and onPostExecute. The static getActionIntent turns the packet's first ACTS entry into the
 * Intent to start. It then tags that Intent with extras keyed by the stored app ID: a flag and the
 * message ID.
 */
package com.sina.push.spns.packetprocess;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sina.push.spns.response.ACTS;
import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.utils.PreferenceUtil;

public abstract class APacketProcess {

	/**
	 * Static and overwritten by every constructor, so the static helpers use the context of the
	 * most recently created processor and need one to exist first.
	 */
	protected static Context mContext;

	protected PushDataPacket mPacket;

	public APacketProcess(Context context, PushDataPacket packet) {
		mContext = context;
		mPacket = packet;
	}

	/**
	 * @Description: 获得Action意图
	 * @param packet
	 *            数据包对象引用
	 * @return Intent 返回Action意图对象的引用
	 */
	public static Intent getActionIntent(PushDataPacket packet) {
		Intent action = buildActionIntent(packet);

		if (packet != null) {
			// The stored app ID is the key suffix, so a receiver can tell which app ID the
			// notification belongs to.
			action.putExtra("key.notification.from.sina.mps."
					+ PreferenceUtil.getInstance(mContext).getAppId(), true);
			action.putExtra("key.notification.data.from.sina.mps."
					+ PreferenceUtil.getInstance(mContext).getAppId(),
					packet.getMsgID());
		}

		return action;
	}

	private static Intent buildActionIntent(PushDataPacket packet) {
		Intent result = null;
		try {
			ACTS acts = null;
			// An empty list leaves acts null and falls through to the launch-intent fallback
			// below.
			if (packet.getACTS().size() > 0) {
				acts = packet.getACTS().get(0);
			}
			if (acts != null) {
				String funName = acts.getFunName();
				if ("2".equals(funName)) {// 启动应用程序
					String packageName = acts.getArgs().get(0);
					String className = acts.getArgs().get(1);
					result = new Intent();
					result.setClassName(packageName, className);
					result.putExtras(packet.getExtra());
					return result;
				} else if ("3".equals(funName)) {// 应用商店
					String appId = acts.getArgs().get(0);
					if (appId == null || appId.length() == 0) {
						appId = String.valueOf(packet.getAppID());
					}
					return new Intent(
							"android.intent.action.VIEW",
							Uri.parse("market://details?id=" + appId));
				} else if ("4".equals(funName)) {// 调用浏览器
					String url = acts.getArgs().get(0);
					return new Intent("android.intent.action.VIEW",
							Uri.parse(url));
				} else if ("6".equals(funName)) {// 不做任何动作

					return new Intent();
				} else if ("5".equals(funName)) {// 打开指定的Uri

					result = new Intent("android.intent.action.VIEW");
					result.setData(Uri.parse(acts.getArgs().get(0)));
					result.addCategory(Intent.CATEGORY_DEFAULT);
					result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					return result;
				}
				// An entry with an unknown code returns null here and skips the fallback.
				return null;
			}
		} catch (Exception e) {
			// 解析出错
			e.printStackTrace();
		}

		// Reached when there is no ACTS entry or a parse exception occurred. It launches the app
		// whose package name is stored in preferences, and gives null if that also fails.
		if (result == null) {
			try {
				result = mContext.getPackageManager()
						.getLaunchIntentForPackage(
								PreferenceUtil.getInstance(mContext)
										.getPackageName());
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * 
	 * @Description: 在执行前的准备工作，在onExecute方法之前被调用
	 */
	public abstract void onPreExecute();

	/**
	 * 
	 * @Description: 执行实现方法
	 */
	public abstract void onExecute();

	/**
	 * 
	 * @Description: 收尾工作实现方法，onExecute方法后被调用
	 */
	public abstract void onPostExecute();
}
