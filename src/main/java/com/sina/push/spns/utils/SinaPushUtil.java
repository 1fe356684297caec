/*
 * Groups static helpers used across the push SDK. The device id falls back from ANDROID_ID to a
 * random id stored in the push preferences. encodeUrl and encodePostBody turn the String values of
 * a Bundle into request text. The image cache keys files under external storage by the MD5 of
 * their URL: loadBitmap checks it before downloading, and saveImageFile fills it. The remaining
 * methods read device facts or convert bytes and streams.
 */
package com.sina.push.spns.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sina.push.spns.net.HttpManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

/**
 * Helpers of the push SDK: device identity, request encoding, byte dumps and the image cache.
 */
public final class SinaPushUtil {

	/**
	 * Preference key of the random fallback id, kept in the preference file PreferenceUtil uses.
	 */
	private static final String KEY_DEVICE_SERIAL = "key.device.serial";

	/**
	 * Appended to the external storage root, so every caller shares one fixed cache folder there.
	 */
	private static final String IMAGE_CACHE_DIR = "/sina/push/image/";

	private SinaPushUtil() {
	}

	/**
	 * A stable id of this device: ANDROID_ID, or else a random id made once and kept in the push
	 * preferences. Never empty.
	 */
	public static synchronized String getDeviceSerial(Context context) {
		// ANDROID_ID is preferred; when the system gives null or an empty string, the stored id is
		// used instead.
		String serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(serial)) {
			return serial;
		}
		SharedPreferences sp = context.getSharedPreferences(PreferenceUtil.PREFERENCES_NAME, Context.MODE_PRIVATE);
		serial = sp.getString(KEY_DEVICE_SERIAL, null);
		// The random id is made only when none is stored yet, so later calls return the same
		// value.
		if (TextUtils.isEmpty(serial)) {
			// Removing the dashes leaves 32 hex digits.
			serial = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, and the method is synchronized, so two threads cannot
			// each make and store a different id.
			sp.edit().putString(KEY_DEVICE_SERIAL, serial).commit();
		}
		return serial;
	}

	/**
	 * @return the current locale, e.g. "zh_CN"
	 */
	public static String getLangue(Context context) {
		// The context is not used; the answer is the JVM default locale.
		return Locale.getDefault().toString();
	}

	/**
	 * @return the first four bytes as a big-endian int
	 */
	public static int byte2Int(byte[] b) {
		// Example: bytes 00 00 01 02 give 258. The masks stop a negative byte from filling the
		// upper bits, and an array shorter than four bytes throws ArrayIndexOutOfBoundsException.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	public static void printByte2HexString(String tag, byte[] data) {
		if (data == null) {
			LogUtil.verbose(tag + ": null");
			return;
		}
		// Each byte takes three characters, so 0a ff builds "0a ff " and trim drops the final
		// space.
		StringBuilder sb = new StringBuilder(data.length * 3);
		for (byte b : data) {
			sb.append(String.format("%02x ", b & 0xff));
		}
		LogUtil.verbose(tag + ": " + sb.toString().trim());
	}

	/**
	 * @return the String values as k1=v1&k2=v2, URL-encoded as UTF-8
	 */
	public static String encodeUrl(Bundle params) {
		StringBuilder sb = new StringBuilder();
		// Pairs follow the order of the Bundle's key set, not the order in which values were put
		// in.
		for (String key : params.keySet()) {
			Object value = params.get(key);
			// Non-string values such as ints or byte arrays are silently left out.
			if (!(value instanceof String)) {
				continue;
			}
			// The separator goes only between pairs, so one pair gives k=v and none gives an empty
			// string.
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				// Both key and value are encoded, so the value a b&c becomes a+b%26c.
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode((String) value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	/**
	 * @return one form-data part per String value, the parts joined by a boundary line; the
	 *         caller writes the boundaries before and after
	 */
	public static String encodePostBody(Bundle params, String boundary) {
		StringBuilder sb = new StringBuilder();
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (!(value instanceof String)) {
				continue;
			}
			if (sb.length() > 0) {
				// A boundary line separates parts, but none is written before the first part or
				// after the last; those are up to the caller.
				sb.append("\r\n--").append(boundary).append("\r\n");
			}
			// Each part is the header line, a blank line and the raw value, with key and value
			// written as they are.
			sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n\r\n").append((String) value);
		}
		return sb.toString();
	}

	public static String streamToStr(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// Reads to the end of the stream in 4 KB chunks and decodes everything as UTF-8 only at
		// the end, so a multibyte character split across chunks stays intact; the stream is left
		// open.
		while ((n = is.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	public static boolean isSDCardExist() {
		// True only when external storage is mounted for reading and writing.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static File imageFile(String url) {
		// Every URL maps to a file named by its 32-digit MD5, so the same URL always finds the
		// same cached file, whatever characters it contains.
		return new File(Environment.getExternalStorageDirectory() + IMAGE_CACHE_DIR + MD5.hexdigest(url));
	}

	/**
	 * Keeps the image of url in the cache on external storage, if it is there.
	 */
	public static void saveImageFile(String url, Bitmap bitmap) {
		// With nothing to save or nowhere to save it, the method returns without logging.
		if (TextUtils.isEmpty(url) || bitmap == null || !isSDCardExist()) {
			return;
		}
		File file = imageFile(url);
		// Creates the cache folder on first use and leaves an existing one as it is.
		file.getParentFile().mkdirs();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value has no effect and the saved image keeps every
			// pixel.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (IOException e) {
			LogUtil.error("saveImageFile", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * @return the image of url from the cache, else downloaded; null when neither works
	 */
	public static Bitmap loadBitmap(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (isSDCardExist()) {
			File file = imageFile(url);
			if (file.exists()) {
				// A file that does not decode falls through to a fresh download, just like a
				// missing one.
				Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null) {
					return bitmap;
				}
			}
		}
		// The downloaded image is not cached here; saveImageFile does that when a caller asks.
		return HttpManager.downloadImage(url);
	}

	/**
	 * @return the bitmap scaled to the screen width, keeping its proportions; null for null
	 */
	public static Bitmap resizeBitmap(Context context, Bitmap bitmap) {
		// A zero width would divide by zero below, so the method returns null, as for a missing
		// bitmap.
		if (bitmap == null || bitmap.getWidth() == 0) {
			return null;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		// Example: a 200x100 bitmap on a 1080-pixel-wide screen gives a height of 100 * 1080 / 200
		// = 540; multiplying first keeps integer division from losing precision early.
		int height = bitmap.getHeight() * width / bitmap.getWidth();
		// A very flat image can give height 0 (1000x1 on a 720-pixel screen gives 1 * 720 / 1000 =
		// 0); the original is then returned, since a scaled bitmap needs a positive size.
		if (width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * @return the first non-loopback IPv4 address of this device, or "" when there is none
	 */
	public static String getLocalIp(Context context) {
		try {
			// Returns at the first match, so with several interfaces the order in which the system
			// lists them decides the result.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// IPv6 addresses are always skipped; with no IPv4 address the result is empty.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any failure is logged and gives "", just as when there is no address.
			LogUtil.debug("getLocalIp: " + e.getMessage());
		}
		return "";
	}

	/**
	 * @return the package of the task in front, or the own package when it cannot be read
	 */
	@SuppressWarnings("deprecation")
	public static String getRunningPacketName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is requested; newer Android versions limit what this returns, and an
		// empty answer falls back to the own package.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
			return tasks.get(0).topActivity.getPackageName();
		}
		return context.getPackageName();
	}

	/**
	 * @return the file's bytes gzip-compressed, or null when it cannot be read
	 */
	public static byte[] getGZipFileBytes(File file) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The whole file is compressed into memory, so the result must fit in the heap.
			GZIPOutputStream gz = new GZIPOutputStream(out);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				gz.write(buf, 0, n);
			}
			// Closing the gzip stream writes its trailer; reading the bytes out before this would
			// give a truncated archive.
			gz.close();
			return out.toByteArray();
		} catch (IOException e) {
			// Read failures return null instead of throwing.
			LogUtil.error("getGZipFileBytes", e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * @return today's date as yyyyMMdd, the date part of log file names
	 */
	public static String getLogNameTimeStr() {
		// Locale.US keeps the digits ASCII whatever the default locale is, so log file names match
		// everywhere.
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}
}
