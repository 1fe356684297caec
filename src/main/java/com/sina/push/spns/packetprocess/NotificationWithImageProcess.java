/*
 * Shows a pushed packet as a notification drawn from the app's own "mps_notification" layout, with
 * an optional background picture. onPreExecute fills the title, description, icon and action
 * intent from the packet's MPS. For action function "6" it rewrites the intent into a dialog
 * broadcast, and it downloads the picture when the MPS data is an http URL. onExecute then builds
 * a Notification around those fields and posts it under an id from NotificationProcessManager. A
 * failed download throws from onPreExecute, so nothing is posted.
 */
package com.sina.push.spns.packetprocess;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.sina.push.spns.response.MPS;
import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.SinaPushUtil;

import java.util.List;

/**
 * 
 * 通知栏方式显示处理，带图片的处理
 * 
 * 
 */
public class NotificationWithImageProcess extends APacketProcess {
	private Context mContext;
	private Intent mActionIntent;

	private int mIconResId = 0;
	private String mTitle;
	private String mContent;
	private String mBackGroundUrl;
	private Bitmap mBackGroundBitmap;
	private NotificationManager mNotificationManager;

	private String mActFuncName;

	public NotificationWithImageProcess(Context context, PushDataPacket packet) {
		super(context, packet);
		mContext = context;
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onPreExecute() {
		MPS mps = mPacket.getMPS();
		mps.getType();

		/************** 获取Notification title ***************/
		List<String> titleList = mps.getTitleArgs();
		// The list is spread as format arguments, so only its first title is kept; an empty list
		// makes format throw.
		mTitle = String.format("%1$s", titleList.toArray());

		/************** 获取Notification desc ***************/
		mContent = mps.getDesc();

		String iconName = mps.getIcon();
		if(! TextUtils.isEmpty(iconName)) {
			if(iconName.contains(".")) {
				// "banner.png" becomes "banner"; an unknown name makes getIdentifier return 0,
				// which the fallback below handles.
				iconName = iconName.substring(0, iconName.indexOf("."));
			}
			mIconResId = mContext.getResources().getIdentifier(mContext.getPackageName() + ":drawable/" + iconName, null, null);
		}

		//自定义notification图标 未成功获取到时 用应用默认图标
		if(mIconResId == 0) {
			mIconResId = mContext.getApplicationInfo().icon;
		}

		mActionIntent = APacketProcess.getActionIntent(mPacket);

		if(mPacket.getACTS() != null && mPacket.getACTS().size() > 0){
			mActFuncName = mPacket.getACTS().get(0).getFunName();
		}

		/****************实现VdiyNotification功能的代码区********************************/
		if("6".equals(mActFuncName)){
			mActionIntent.setAction("com.sina.showdialog.action." + PreferenceUtil.getInstance(mContext).getAppId());
			mActionIntent.putExtra(ShowDialogBroadcastReceiver.KEY_PACKET, mPacket);

			String image_url = mps.getData();
			LogUtil.verbose("NotificationProcess mImageUrl : " + image_url);
			Bitmap bitmap = SinaPushUtil.loadBitmap(image_url);

			//bitmap下载失败
			if(bitmap == null){
				throw new IllegalArgumentException("load bitmap fail");
			}
		}

		/****************实现带大图的通知****************/
		mBackGroundUrl = mps.getData();
		// Only data beginning with "http" is downloaded. Empty or other data leaves
		// mBackGroundBitmap null, and no background image is set later.
		if(null != mBackGroundUrl && mBackGroundUrl.length() > 0 && mBackGroundUrl.startsWith("http")){
			LogUtil.verbose("NotificationProcess backGround_ImageUrl : " + mBackGroundUrl);
			Bitmap bitmap = SinaPushUtil.loadBitmap(mBackGroundUrl);
			//bitmap下载失败
			if(bitmap == null){
				throw new IllegalArgumentException("load backGround bitmap fail");
			}

			mBackGroundBitmap = bitmap;
		}
	}

	@Override
	public void onExecute() {

		if (mIconResId != 0) {
			buildNotification();
		}
	}

	private void buildNotification(){
		// This constructor takes the status-bar icon, the ticker text (here the description) and
		// the post time.
		Notification notification = new Notification(mIconResId, mContent, System.currentTimeMillis());

		/************** 设置提示音 ***************/
        if(!TextUtils.isEmpty(mPacket.getMPS().getSound())) {
        	String soundName = mPacket.getMPS().getSound();
        	if(soundName.contains(".")) {
				soundName = soundName.substring(0, soundName.indexOf("."));
			}
			int soundId = mContext.getResources()
					.getIdentifier(mContext.getPackageName() + ":raw/" + soundName, null, null);
			// With no matching raw resource the system default sound is used; with one, its
			// android.resource URI is played instead.
			if(soundId == 0) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			} else {
				notification.sound = Uri.parse("android.resource://" + mContext.getPackageName() +
						"/" + soundId);
			}
        }
        if(mPacket.getMPS().getVibrate() == 1) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
		// Assigning rather than OR-ing resets any earlier flags; auto-cancel is added afterwards
		// so tapping the notification removes it.
		notification.flags = Notification.FLAG_SHOW_LIGHTS;
		notification.ledARGB = Color.GREEN;
		notification.ledOffMS = 3000;
		notification.ledOnMS = 2000;

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// The layout and view ids are looked up by name in the app package. The app must therefore
		// contain a "mps_notification" layout with these view ids; any missing name gives id 0.
		int resId = getResIdByName("mps_notification", "layout");
		RemoteViews contentView = new RemoteViews(mContext.getPackageName(), resId);

		//设置背景大图
		Bitmap resizeBitmap = SinaPushUtil.resizeBitmap(mContext, mBackGroundBitmap);
		if(resizeBitmap != null){
			contentView.setImageViewBitmap(getResIdByName("notification_background", "id"), resizeBitmap);
		}

		contentView.setImageViewResource(getResIdByName("notification_icon", "id"), mIconResId);
		contentView.setTextViewText(getResIdByName("notification_title", "id"), mTitle);
		contentView.setTextViewText(getResIdByName("notification_name", "id"), mContent);
		notification.contentView = contentView;


		// Getting the id may cancel the oldest of 50 tracked notifications to make room.
		int notifyId = NotificationProcessManager.getInstance(mContext).genenateNotifyId();

        PendingIntent contentIntent = null;
        // Broadcasts fire once; both broadcasts and activity intents use the notification id
        // so each keeps its own extras.
        if("6".equals(mActFuncName)){
            contentIntent = PendingIntent.getBroadcast(mContext
                    , notifyId
                    , mActionIntent
                    , PendingIntent.FLAG_ONE_SHOT);
        }else{
            contentIntent = PendingIntent.getActivity(mContext, notifyId, mActionIntent, 0);
        }

		notification.contentIntent = contentIntent;
		// Unlike NotificationProcess, a failure here is not caught and goes on to the caller.
		mNotificationManager.notify(notifyId, notification);
	}

	@Override
	public void onPostExecute() {
	}

	/**
	 * Returns 0 when the app package has no resource with that name and type.
	 */
	private int getResIdByName(String name, String defType) {
		return mContext.getResources().getIdentifier(name, defType, mContext.getPackageName());
	}

}
