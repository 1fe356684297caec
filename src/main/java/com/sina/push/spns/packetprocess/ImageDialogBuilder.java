/*
 * Builds a push dialog whose body is an image loaded from the URL in the MPS data field, scaled to
 * fit the screen. The positive button calls excuteAct. For action code "6", excuteAct downloads a
 * file on a background thread and updates an ongoing notification; otherwise it starts the intent
 * from APacketProcess.getActionIntent. showDownloadNotification creates mNotification and
 * downloadApk updates it in place under mDownloadId, so the two must run in that order.
 */
package com.sina.push.spns.packetprocess;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.sina.push.spns.net.HttpManager;
import com.sina.push.spns.response.ACTS;
import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.SinaPushUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * @ClassName: ImageDialogBuilder
 * @Description: 带图片的对话框构建类
 *
 */
public class ImageDialogBuilder extends ADialogBuilder {
	private ImageView mImageView;
	private String mImageUrl;
	private Bitmap mBitmap;
	/**
	 * Field initializers run after the super constructor, so mContext is already set here.
	 */
	protected AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
	
	private Notification mNotification;
	NotificationManager mNotificationManager;
	/**
	 * Used as the notification ID for every notify and cancel, so each progress update replaces
	 * the same notification.
	 */
	int mDownloadId = android.R.drawable.ic_menu_camera;

	/**
	 * @param context
	 * @param packet
	 */
	public ImageDialogBuilder(Context context, PushDataPacket packet) {
		super(context, packet);
		
		//图片url
		mImageUrl = packet.getMPS().getData();
		
		LogUtil.verbose("ImageDialogBuilder mImageUrl" + mImageUrl);
		
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public AlertDialog onBuildDialog() {
		AlertDialog dialog = null;
		
		try {

			// Any failure while loading, building or scaling is caught and gives a null dialog,
			// which DialogProcess then does not show.
			mBitmap = SinaPushUtil.loadBitmap(mImageUrl);

			if (mBitmap != null) {
				
				 if(DIALOF_TYPE_TWO_BUTTON == mBtnType){
					 mBuilder.setTitle(mTitle).setMessage(mContent).setCancelable(false).setPositiveButton(mBtnName, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								excuteAct();	
							}
						}).setNegativeButton(CLOSE, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
				 }
				 else{
					 // The one-button form stays cancelable, and its only button just closes the
					 // dialog.
					 mBuilder.setTitle(mTitle).setMessage(mContent).setNegativeButton(mBtnName, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});					 
				 }
				
				if (mIconResId != 0) {
					mBuilder.setIcon(mIconResId);
				}
				
				mImageView = new ImageView(mContext);
				mImageView.setScaleType(ScaleType.FIT_XY);

				
				Bitmap zoomBitmap = resizeBitmap(mBitmap);
				
				if(zoomBitmap != null){
					mImageView.setImageBitmap(zoomBitmap);
					
					mBuilder.setView(mImageView);
					
					dialog = mBuilder.create();
				}


			}

		} catch (Exception e) {
			e.printStackTrace();
		}



		return dialog;
	}
	
	final void excuteAct(){
		
		try {
			
			final ACTS acts = mPacket.getACTS().get(0);
			
			// Here "6" means download, with args[0] as the URL and args[1] as the file name,
			// whereas APacketProcess maps "6" to an empty intent.
			if ("6".equals(acts.getFunName())) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {

							// The worker thread needs a Looper so that Toast can be created on it.
							Looper.prepare();

							boolean sdCardExist = SinaPushUtil.isSDCardExist();

							if (sdCardExist == false) {
								LogUtil.verbose("isSDCardExist false");
								Toast.makeText(mContext, "SD卡不存在，无法下载",
										Toast.LENGTH_LONG).show();
								return;
							}

							// An exception from showDownloadNotification or downloadApk lands in
							// the catch below, which shows a failure toast and removes the
							// progress notification.
							showDownloadNotification();

							// 下载apk
							downloadApk(acts);

						} catch (Exception e) {
							e.printStackTrace();

							LogUtil.verbose("download apk  fail");

							Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();

							mNotificationManager.cancel(mDownloadId);

						}

						// After the work, this thread blocks in its message loop so queued toasts
						// can be shown.
						Looper.loop();

					}
				}).start();
			}
			else {
				Intent action = APacketProcess.getActionIntent(mPacket);
				// Starting an activity from a non-activity context needs NEW_TASK.
				action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(action);
			}
			
		} catch (android.content.ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	private Bitmap resizeBitmap(Bitmap bitmap){
		
		int bmWidth = bitmap.getWidth();  
		int bmHeight = bitmap.getHeight(); 
		
		// d3 and d6 are the scale factors that fit the image into 350 pixels per 800 of screen
		// height and 350 per 480 of screen width. Example: on a 1080×1920 screen, a 1000×1000
		// image gives d3 = 2.4·350/1000 = 0.84 and d6 = 2.25·350/1000 = 0.7875. The smaller,
		// 0.7875, applies, giving about 787×787.
		double d3 = (mContext.getResources().getDisplayMetrics().heightPixels/800.0)*350 / bmHeight;
        double d6 = (mContext.getResources().getDisplayMetrics().widthPixels/480.0)*350 / bmWidth;
        
        float scaleWidth;  
        
        // The image is never enlarged. When both factors are at least 1 the scale is 1; otherwise
        // the smaller factor below 1 applies to both axes, which keeps the aspect ratio.
        if (d3 >= 1 && d6 >= 1) {
        	scaleWidth = (float) 1;
        } else if (d3 >= 1 && d6 < 1) {
        	scaleWidth = (float) d6;
        } else if (d3 < 1 && d6 >= 1){
        	scaleWidth = (float) d3;
        } else if (d3 < 1 && d6 < 1) {
        	if (d3 > d6){
        		scaleWidth = (float) d6;
        	}
        	else {
        		scaleWidth = (float) d3;
        	}
        }
        else {
        	// Reached only if a factor is NaN, since every other pair of values matches a branch
        	// above.
        	scaleWidth = 0;
        }
        Matrix matrix = new Matrix();  
        matrix.postScale(scaleWidth, scaleWidth); //长和宽放大缩小的比例  
        Bitmap zoomBitmap = Bitmap.createBitmap(mBitmap, 0, 0, bmWidth, bmHeight, matrix, true);  
        
        LogUtil.verbose("bmWidth bmHeight f1 d3 d6 :" + bmWidth +" "+bmHeight+" "+scaleWidth+" "+d3+" "+d6+"   "+zoomBitmap);
 
      return zoomBitmap;
	}
	
	final void showDownloadNotification() {

		final String layoutName = "app_download_notification";
		final String attrTypeLayout = "layout";

		final String packageName = mContext.getPackageName();

		// The layout and view IDs are looked up by name in the host app's resources, so the app
		// must ship resources with these names.
		int id = getResId(layoutName, attrTypeLayout);

		if (id == 0) {
			// This exception reaches excuteAct's catch, which cancels the notification and shows
			// the failure toast.
			throw new IllegalArgumentException("no res id");
		}

		mNotification = new Notification();
		mNotification.icon = android.R.drawable.stat_sys_download;
		mNotification.contentIntent = PendingIntent.getActivity(mContext, 0,
				new Intent(), 0);
		mNotification.tickerText = "正在下载";
		// Ongoing and no-clear keep the user from dismissing the notification during the download;
		// AUTO_CANCEL is added after success.
		mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		mNotification.flags |= Notification.FLAG_NO_CLEAR;
		RemoteViews contentView = new RemoteViews(packageName, id);
		contentView.setImageViewResource(getResId("download_icon", "id"),
				android.R.drawable.stat_sys_download);

		contentView.setProgressBar(
				getResId("update_notification_progressbar", "id"), 100, 0,
				false);
		contentView.setTextViewText(
				getResId("update_notification_progresstext", "id"), "0%");
		mNotification.contentView = contentView;
		mNotificationManager.notify(mDownloadId, mNotification);
	}
	
	final void downloadApk(ACTS acts) throws IOException {

		InputStream inputStream = null;
		long fileSize;
		FileOutputStream outputStream = null;
		HttpURLConnection httpConn = null;

		try {

			String downloadUrl = acts.getArgs().get(0);
			String fileName = acts.getArgs().get(1);

			mNotification.contentView.setTextViewText(
					getResId("download_name", "id"), fileName);

			httpConn = HttpManager.getConnection(downloadUrl, false, null,
					10000,
					180000);

			if (httpConn.getResponseCode() == 200) {

				// A missing Content-Length header makes parseLong throw, which fails the whole
				// download.
				fileSize = Long.parseLong(httpConn
						.getHeaderField("Content-Length"));

				LogUtil.debug("download filesize:" + fileSize);

				// Files always go into the Download folder on external storage, which is created
				// if absent.
				File downloadDir = new File(Environment
						.getExternalStorageDirectory().toString() + "/Download");

				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}

				File downloadFileName = new File(downloadDir, fileName);
				// Comparing canonical paths rejects names such as "../x.apk" that resolve outside
				// the download folder.
				if (!isInsideDir(downloadDir, downloadFileName)) {
					throw new IOException("invalid file name: " + fileName);
				}
				inputStream = httpConn.getInputStream();
				outputStream = new FileOutputStream(downloadFileName);
				byte[] buffer = new byte[1024];
				int byteRead = 0;

				long downloadSize = 0;

				int downloadPercent = 0;
				int downloadPercentOld = 0;

				while ((byteRead = inputStream.read(buffer, 0, 1024)) != -1) {

					outputStream.write(buffer, 0, byteRead);
					outputStream.flush();

					downloadSize += byteRead;

					// Example: for a 2000-byte file, the percent reaches 6 at 120 bytes. That is
					// more than 5 above the last refresh at 0, so the bar updates. Above 95, every
					// chunk refreshes it.
					downloadPercent = (int) ((downloadSize * 100) / fileSize);

					// 进度变化超过5%或接近完成时才刷新通知
					if (downloadPercent - downloadPercentOld > 5
							|| downloadPercent > 95) {

						downloadPercentOld = downloadPercent;

						mNotification.contentView
								.setProgressBar(
										getResId(
												"update_notification_progressbar",
												"id"), 100, downloadPercent,
										false);

						mNotification.contentView.setTextViewText(
								getResId("update_notification_progresstext",
										"id"), downloadPercent + "%");
						mNotificationManager.notify(mDownloadId, mNotification);
					}

				}

				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(downloadFileName),
						"application/vnd.android.package-archive");
				// Tapping the finished notification opens the saved file with the
				// package-installer MIME type.
				PendingIntent contentIntent = PendingIntent.getActivity(
						mContext, 0, intent, 0);

				mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
				mNotification.setLatestEventInfo(mContext, fileName, "下载成功，请点击安装！",
						contentIntent);

				mNotificationManager.notify(mDownloadId, mNotification);

			} else {
				throw new IOException("unexpected response code: "
						+ httpConn.getResponseCode());
			}

		} finally {
			// The streams and connection are closed whether the download succeeds or throws.
			if (inputStream != null) {
				inputStream.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
	}
	
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Appending the separator stops a sibling such as "Download2" from passing as inside
		// "Download".
		return filePath.startsWith(dirPath + File.separator);
	}

	private int getResId(String resName, String type) {
		// Returns 0 when the host package has no resource with that name and type.
		return mContext.getResources().getIdentifier(resName, type,
				mContext.getPackageName());
	}
}
