package com.sina.sinaraider.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

import com.sina.sinaraider.constant.PreferenceKeys;

public class AppUtil {
	/**
	 * 返回当前时间字符串
	 *
	 * @return 普通字符串形式的时间，eg.表示2012-07-03 18:34:45
	 */
	public static String currentDateString() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		df.setTimeZone(cal.getTimeZone());
		return df.format(new Date());
	}

	/**
	 * 将毫秒转换为yyyy-MM-dd HH:mm:ss形式的字符串
	 *
	 * @param timestamp
	 * @return 相应的时间字符串，eg.表示2012-07-03 18:34:45
	 */
	public static String formatTimestamp(Long timestamp) {
		long currentTime = System.currentTimeMillis();
		Date date = new Date(timestamp);
		Date currentDate = new Date(currentTime);
		int dateYear = date.getYear();
		int currentDateYear = currentDate.getYear();
		SimpleDateFormat sdf = null;
		if (dateYear < currentDateYear) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		else{
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		
		String time = sdf.format(timestamp);

		return time;
	}

	/**
	 * 将dp值转化为相应display值
	 *
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public static float spToPx(Context context, float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Width of one of columns cells across the screen, less the paddings and the gaps between
	 * cells, and the height that keeps the refWidth:refHeight ratio.
	 *
	 * @return {width, height} in pixels
	 */
	public static int[] getScaledSize(Context context, int refWidth, int refHeight, int columns,
			int gapDp, int paddingLeftDp, int paddingRightDp) {
		int available = getScreenSize(context)[0] - dpToPx(context, paddingLeftDp)
				- dpToPx(context, paddingRightDp) - dpToPx(context, gapDp) * (columns - 1);
		int width = available / columns;
		return new int[] { width, width * refHeight / refWidth };
	}

	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * 取屏幕宽高像素
	 *
	 * @param context
	 * @return
	 */
	public static int[] getScreenSize(Context context) {
		int[] windowSize = new int[2];
		DisplayMetrics displaymetric = context.getApplicationContext()
				.getResources().getDisplayMetrics();
		windowSize[0] = displaymetric.widthPixels;
		windowSize[1] = displaymetric.heightPixels;
		return windowSize;
	}

	/***
	 * read the text from a res/raw file as a String
	 * @param context
	 * @param id
	 * @return
	 */
	public static String readRawResourceAsString(Context context, int id) {
		InputStream is;
		String resultString = "";
		try {
			is = context.getResources().openRawResource(id);
			int length = is.available();
			byte[] data = new byte[length];
			is.read(data);
			resultString = EncodingUtils.getString(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}
	/**
	 * get the app package name
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context){
		String packageName="";
		try {
			PackageInfo info=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			packageName=info.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageName;
	}
	/**
	 * get the app url scheme
	 * @param context
	 * @return
	 */
	public static String getAppScheme(Context context){
		String appScheme="";
		String packageName=getPackageName(context);
		if(packageName==null||packageName.length()==0){
			packageName="com.sina.sinaraider";
		}
		appScheme="sinaraider://"+packageName+"/";
		return appScheme;
	}
	/**
	 * 把图片插入相册
	 */
	public static void insertImageToGallery(Context context,String path,String filename) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, filename);
		values.put(MediaStore.Images.Media.DESCRIPTION, "sinaraider_image");
		values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.Media.DATA, path);
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	public static String stripUnsupportedChars(String msg) {
		if (null== msg || 0 == msg.length()) {
			return msg;
		}

		try {
			msg = msg.replaceAll("[^\\u0000-\\uFFFF]", " "); // 把基本多文种平面以外的字符替换为空格
		} catch (Exception e) {
		}
		return msg;
	}
	/**
	 * 判断文件是否存在
	 * @param fileName
	 * @return
	 */
	public static boolean fileExists(String fileName){
		// 判断是不是存在..
		File file = new File(fileName);
		if (file.exists())
			return true;
		else
			return false;
	}
	public static boolean copyFile(String destPath, String srcfileName,
	                                 String desfileName) throws IOException {
		if (!TextUtils.isEmpty(destPath)
				&& !TextUtils.isEmpty(srcfileName)
				&& !TextUtils.isEmpty(desfileName)) {
			if (fileExists(srcfileName) == true
					&& fileExists(desfileName) == false) {
				File Path = new File(destPath);
				if (!Path.exists()) {
					Path.mkdirs();
				}

				int byteread = 0;
				InputStream inStream = new FileInputStream(srcfileName);
				byte[] buffer = new byte[1024];
				FileOutputStream fs = new FileOutputStream(desfileName);
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
				return true;
			}
			return false;
		}
		return false;
	}
	public static void copyFileWithChannel(File src, File dst) {

		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try {
			inStream = new FileInputStream(src);
			outStream = new FileOutputStream(dst);
			inChannel = inStream.getChannel();
			outChannel = outStream.getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inStream.close();
				inChannel.close();
				outStream.close();
				outChannel.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getStoredValue(Context context) {
		return PreferenceUtil2.getString(context,PreferenceKeys.textSizeSettingFile,
				PreferenceKeys.textSizeSettingValueKey,
				PreferenceKeys.textSizeLabels[1]);
	}

	public static String getDefaultValue(Context context) {
		return PreferenceKeys.textSizeLabels[1];
	}
	public static String saveRawResourceToFile(Context context, int id,String filePath) {
		boolean bRet = true;
		String resultPath = null;
		InputStream is = null;
		File outFile = null;
		OutputStream os = null;
		try {
			//首先检查目标文件是否存在，如果存在则直接返回其路径
            outFile = new File(filePath);
			if (outFile != null && outFile.exists()) {
				return outFile.getAbsolutePath();
			}
			//读取原始资源文件
			is = context.getResources().openRawResource(id);
			if (is == null) {
				bRet = false;
				return resultPath;
			}
			//创建拷贝的目标文件
			outFile = new File(filePath);
			if (outFile != null) {
				File pFile = outFile.getParentFile();
				if (pFile != null) {
					pFile.mkdirs();
				}
				outFile.createNewFile();
			}
			//如果文件存在，则执行数据拷贝
			if (outFile != null && outFile.exists()) {
				os = new FileOutputStream(outFile);
			} else {
				bRet = false;
				return resultPath;
			}
			byte[] data = new byte[1024];
			int i = 0;
			while ((i = is.read(data)) != -1) {
				os.write(data, 0, i);
			}
			os.close();
			os = null;
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			if (bRet == false && outFile != null) {
				outFile.delete();
			}
		}
		if (bRet && outFile != null) {
			resultPath = outFile.getAbsolutePath();
		}
		return resultPath;
	}
	public static String toHalfWidth(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') { // 全角空格
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') { // 其它字符半角(33-126)
				c[i] -= 0xFEE0;
			}
		}
		return new String(c);
	}

	public static String normalizeBrackets(String input) {
		input = input.replaceAll("【", "[");
		input = input.replaceAll("】", "]");
		input = input.replaceAll("！", "!");
		input = input.replaceAll("：", ":");
		Pattern pattern = Pattern.compile("[『』]");
		Matcher matcher = pattern.matcher(input);
		input = matcher.replaceAll("");
		input = input.trim();
		return input;
	}
}
