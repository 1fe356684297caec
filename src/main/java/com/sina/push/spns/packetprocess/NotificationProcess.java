/*
 * Shows a pushed packet as a status-bar notification. onPreExecute reads the packet's MPS into a
 * title, text, icon resource and action intent. For action function "6" it turns that intent into
 * a broadcast carrying the whole packet, and first checks that the image loads. onExecute then
 * builds and posts the notification with sound, vibration, lights and a tap intent. The two must
 * run in that order, since onExecute reads only fields that onPreExecute sets.
 */
package com.sina.push.spns.packetprocess;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.sina.push.spns.response.MPS;
import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.SinaPushUtil;

import java.util.List;

/**
 * 通知栏方式显示处理内容为文字.
 */
public class NotificationProcess extends APacketProcess {
	private Context mContext;
	private Intent mIntent;

	private int mIconResId = 0;
	private String mTitle;
	private String mContent;
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;
	private String mActFuncName;

	public NotificationProcess(Context context, PushDataPacket packet) {
		super(context, packet);
		mContext = context;
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onPreExecute() {
		MPS mps = mPacket.getMPS();
		int type = mps.getType();
		/************** 获取Notification title ***************/
		List<String> titleList = mps.getTitleArgs();
		// The list's array is spread as the format arguments, so only the first element is used:
		// ["Sale", "x"] gives "Sale". An empty list makes format throw.
		mTitle = String.format("%1$s", titleList.toArray());
		/************** 获取Notification desc ***************/
		if(type == 0) {//文本显示模式
			mContent = mps.getData();
		} else {
			mContent = mps.getDesc();
		}

		String iconName = mps.getIcon();

		if(! TextUtils.isEmpty(iconName)) {
			// Cuts from the first dot, so "logo.png" becomes "logo", looked up as
			// "<package>:drawable/logo". getIdentifier gives 0 when no such drawable exists, which
			// the fallback below handles.
			if(iconName.contains(".")) {
				iconName = iconName.substring(0, iconName.indexOf("."));
			}
			mIconResId = mContext.getResources().getIdentifier(mContext.getPackageName() + ":drawable/" + iconName, null, null);
		}

		//自定义notification图标 未成功获取到时 用应用默认图标
		if(mIconResId == 0) {
			mIconResId = mContext.getApplicationInfo().icon;
		}


		mIntent = APacketProcess.getActionIntent(mPacket);

		if(mPacket.getACTS() != null && mPacket.getACTS().size() > 0){
			mActFuncName = mPacket.getACTS().get(0).getFunName();
		}

		/****************实现VdiyNotification功能的代码区********************************/
		if("6".equals(mActFuncName)){
			// The action ends with this app's id, and the packet travels under
			// ShowDialogBroadcastReceiver.KEY_PACKET for the receiver that shows it as a dialog.
			mIntent.setAction("com.sina.showdialog.action." + PreferenceUtil.getInstance(mContext).getAppId());
			mIntent.putExtra(ShowDialogBroadcastReceiver.KEY_PACKET, mPacket);

			String image_url = mps.getData();
			LogUtil.verbose("NotificationProcess mImageUrl" + image_url);
			Bitmap bitmap = SinaPushUtil.loadBitmap(image_url);

			//bitmap下载失败
			if(bitmap == null){
				// Throwing here ends processing before onExecute when the steps are run in
				// sequence, so no notification is posted if the image can't be loaded.
				throw new IllegalArgumentException("load bitmap fail");
			}
		}

	}

	@Override
	public void onExecute() {
		if (mIconResId != 0) {

			mBuilder = new NotificationCompat.Builder(mContext)
					.setSmallIcon(mIconResId)
					.setContentTitle(mTitle)
					.setContentText(mContent)
					.setTicker(mContent);

			// 大文本样式
			try {
				NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
				bigTextStyle.bigText(mContent);

				mBuilder.setStyle(bigTextStyle);
			} catch (Exception e) {
				e.printStackTrace();
			}
			/************** 设置提示音 ***************/
			int defaults = 4;
            // The defaults bits follow Notification.DEFAULT_*: 4 is lights, 1 is sound, 2 is
            // vibrate. For example, sound "ding.mp3" with no raw/ding resource and vibrate 1 gives
            // 4|1|2 = 7.
            if(!TextUtils.isEmpty(mPacket.getMPS().getSound())) {
            	String soundName = mPacket.getMPS().getSound();
            	if(soundName.contains(".")) {
					soundName = soundName.substring(0, soundName.indexOf("."));
				}
    			int soundId = mContext.getResources()
    					.getIdentifier(mContext.getPackageName() + ":raw/" + soundName, null, null);
    			if(soundId == 0) {
    				defaults |= 1;
    			} else {
					// A raw resource that is found is played through an android.resource URI
					// instead of the default sound.
					mBuilder.setSound(Uri.parse("android.resource://" + mContext.getPackageName() +
							"/" + soundId));
    			}
            }
            if(mPacket.getMPS().getVibrate() == 1) {
            	defaults |= 2;
            }

			mBuilder.setAutoCancel(true);
			// Sets an ID for the notification, so it can be updated
			int notifyId = NotificationProcessManager.getInstance(mContext).genenateNotifyId();
			mBuilder.setLights(Color.GREEN, 2000,
					3000);
			mBuilder.setDefaults(defaults);

			PendingIntent contentIntent = null;
			try{
				if("6".equals(mActFuncName)){
					// The notification id is the request code, and FLAG_ONE_SHOT means each
					// broadcast fires only once.
					contentIntent = PendingIntent.getBroadcast(mContext
							, notifyId
							, mIntent
							, PendingIntent.FLAG_ONE_SHOT);

				}else{
					contentIntent = PendingIntent.getActivity(mContext, notifyId, mIntent, 0);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			mBuilder.setContentIntent(contentIntent);

            try {
            	mNotificationManager.notify(notifyId, mBuilder.build());
            } catch (Exception e) {
            	e.printStackTrace();
            }
		}
	}

	@Override
	public void onPostExecute() {
	}

}
