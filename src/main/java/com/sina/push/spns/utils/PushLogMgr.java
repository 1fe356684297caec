/*
 * Keeps a per-user push log on external storage and exchanges it with a log server. Every entry
 * point queues a task on one single-thread executor, so appends, the hourly check of the logging
 * switch and the two-hourly upload run one at a time in submission order. writeLog turns each call
 * into one JSON-like record and appends it to one file under a folder named from the MD5 hex of
 * the uid. prepareLogFile decides whether a record may be written at all. checkLoggable sets the
 * preference flag that prepareLogFile reads, and uploadLog posts each file in the folder and
 * deletes it once the server answers success.
 */
package com.sina.push.spns.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.sina.push.spns.exception.PushApiException;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.net.HttpManager;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.ResponseDataParser;
import com.sina.push.spns.response.LoggablePacket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushLogMgr {
	/**
	 * The only JSON key of every record built by getLogContentStr, so a record reads
	 * {"mpskey":"..."}.
	 */
	private static final String TAG = "mpskey";

	/**
	 * Millisecond timeouts passed only to the upload request; checkLoggable calls HttpManager.post
	 * without them.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 60000;
	private static PushLogMgr instance;
	Context mContext;
	String mLogDir;
	PreferenceUtil mPref;
	public static final String LOG_PATH = "/sina/mpslog/";
	private static final String LOG_FILENAME = "mps_push_log.txt";

	private static final long MAX_FILE_LENGTH = 500 * 1024;
	
	/**
	 * A fixed pool of one thread. A task may queue further writeLog tasks, such as its error
	 * records, and these run after it finishes rather than blocking it.
	 */
	private ExecutorService mExecutor;

	/**
	 * Held by each writeLog task around the whole prepare, lock and append sequence.
	 */
	Object lock = new Object();
	
	/**
	 * Record type codes, written as the first field of a record through String.valueOf.
	 */
	public static final int LOG_TYPE_REGISTER_GDID_SUCCESS = 1;
	public static final int LOG_TYPE_REPORT_AID_SUCCESS = 2;
	public static final int LOG_TYPE_CONN = 3;
	public static final int LOG_TYPE_AUTH = 4;
	public static final int LOG_TYPE_LOGIN = 5;
	public static final int LOG_TYPE_STATUS_DATASTATE = 6;
	public static final int LOG_TYPE_RECV_PUSH = 7;
	public static final int LOG_TYPE_CALL_HTTPMSG = 8;
	public static final int LOG_TYPE_IO_EX = 9;
	public static final int LOG_TYPE_API_ERR = 10;
	public static final int LOG_TYPE_NET_CHANGE = 11 ;
	public static final int LOG_TYPE_SERVICE_START = 12;	// 服务开启
	public static final int LOG_TYPE_SERVICE_STOP = 13; // 服务停止
	
	public static final int LOG_TYPE_LOCAL_ERR = 14 ;	// 本地不可抗力错误
	
	public static final int LOG_TYPE_COMMON_INFO = 15; // 一般信息
	
	public static final int LOG_TYPE_NET_TRAFFIC = 16 ;// 网络流量信息
	
	public static final int LOG_TYPE_HEARTBEAT = 17;// 心跳信息
	
	public static final int LOG_TYPE_DISCONNECT_PACKET = 18; // 断开连接信息

	

	/**
	 * Runs once per process through getInstance. mLogDir is computed here, but uploadLog
	 * recomputes it and prepareLogFile uses getLogDir instead.
	 */
	private PushLogMgr(Context context) {
		super();
		mContext = context;
		mPref = PreferenceUtil.getInstance(mContext);
		mLogDir = Environment.getExternalStorageDirectory().toString() + getLogPath() ;
		mExecutor = Executors.newFixedThreadPool(1);
	}

	/**
	 * Synchronized so that concurrent first calls create one manager; later calls ignore their
	 * context argument and return that manager.
	 */
	public synchronized static PushLogMgr getInstance(Context context) {
		if (null == instance) {
			instance = new PushLogMgr(context);
		}
		return instance;
	}
	
	
	
	/**
	 * Gives /sina/weibo/.log/<MD5 hex of the uid as a decimal string>/, relative to external
	 * storage; a uid of zero or less yields null.
	 */
	private String getLogPath(){
		if (mPref.getUid() > 0) {
			String userFolder = MD5.hexdigest(String.valueOf(mPref.getUid()));
			return "/sina/weibo/.log/"+ userFolder +"/" ;
		}
		return null;
	}
	
	/**
	 * Reads the uid through getLogPath on every call, so the folder follows the current user.
	 */
	private String getLogDir(){
		if (getLogPath()!=null){
			return Environment.getExternalStorageDirectory().toString() + getLogPath() ;
		}
		return null;
	}
	

	/**
	 * @param values 日志字段，第一个为日志类型
	 */
	public void writeLog(final String... values) {
		// Returns at once. The append happens later on the executor thread, using the very varargs
		// array the caller passed.
		mExecutor.submit(new Runnable() {
			public void run() {
				// The channel lock taken below is held while recordLog appends, and it is released
				// before the stream closes in finally.
				synchronized (lock) {
					FileLock fLock = null ;
					FileOutputStream fos = null;
					try {
						File file = prepareLogFile();
						// A null file means logging is off, there is no SD card, or an id is
						// missing; the record is then dropped silently.
						if (null != file) {
							fos = new FileOutputStream(file, true);
							fLock = fos.getChannel().lock();
							recordLog(file, values);
						}
					} catch (Exception e) {
						// Failures only print a stack trace, since the caller has already
						// returned.
						e.printStackTrace();
					} finally {
						// Release and close are guarded separately, so a failed release still lets
						// the stream close.
						try {
							if (fLock != null) {
								fLock.release();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (fos != null) {
								fos.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	
	
	/**
	 * e.getMessage() may be null; StringBuilder then writes the text null into the record.
	 */
	public void writeIOExLog(IOException e, String shareUrl) {
		String errorContent = e.getMessage();
		String netWorkType = NetworkState.netStatus.name();
		String localIp = SinaPushUtil.getLocalIp(mContext) ;
		writeLog(String.valueOf(LOG_TYPE_IO_EX), errorContent, netWorkType, localIp, shareUrl);
	}
	
	
	/**
	 * @return 日志文件，不可记录时为null
	 */
	final File prepareLogFile() {
		File file = null;
		try {
			// 2.判断是否为开启记录log状态
			if (!mPref.isClientLoggable()) {
				return null ;
			}
			
			// 3.判断SD卡是否存在
			if (!SinaPushUtil.isSDCardExist()) {
				return null ;
			}
			
			// 4.检验logdir是否存在
			File logDir = new File(getLogDir());
			boolean result = true;
			if (!logDir.exists()) {
				result = logDir.mkdirs();
				LogUtil.debug("logDir 不存在 ，新建 result =  " + result);
			}

			// 5.检验appId、gdid、uid是否有效
			if (null == mPref.getAppId() || TextUtils.isEmpty(mPref.getGdid()) || 0 == mPref.getUid()) {
				return null;
			}
			file = new File(logDir, LOG_FILENAME);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return file;
	}

	private String getLogFileName() {
		
	
		StringBuilder fileNameBuilder = new StringBuilder();
		fileNameBuilder.append(mPref.getUid()).append("_");
		fileNameBuilder.append(mPref.getGdid()).append("_");
		fileNameBuilder.append(SinaPushUtil.getLogNameTimeStr()).append("_");
		fileNameBuilder.append(mPref.getAppId()).append(".log");
		return fileNameBuilder.toString();
	}
	
	/**
	 * Cuts the last four characters (the .txt of mps_push_log.txt) and adds _<current millis>.log;
	 * at millis 1000 that gives mps_push_log_1000.log. The name needs at least four characters.
	 */
	final String getUploadLogFileName(String fileName) {
		fileName = fileName.substring( 0 , fileName.length() - 4) ;
		StringBuilder fileNameBuilder = new StringBuilder();
		fileNameBuilder.append(fileName).append("_");
		fileNameBuilder.append(System.currentTimeMillis()).append(".log");
		return fileNameBuilder.toString();
	}

	final void recordLog(File file, String... values) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file, true);
		
			// The length is read before this stream writes anything. The first record of an empty
			// file gets no comma, and each later record gets one, giving {..},{..} with no
			// enclosing brackets.
			if (file.length() > 0) {
				fos.write(",".getBytes());
				fos.write(getLogContentStr(values).getBytes("UTF-8"));

			} else {
				fos.write(getLogContentStr(values).getBytes("UTF-8"));
			}

			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private String getStartTimeStr(long time) {
		StringBuilder sb = new StringBuilder();
		sb.append("start=").append(time).append(";");
		sb.append(mPref.getAppId()).append(";");
		sb.append(mPref.getGdid()).append(";");
		sb.append("\r\n");
		return sb.toString();
	}

	/**
	 * Each value is followed by a pipe, then the local time. For values "3" and "ok" the result is
	 * {"mpskey":"3|ok|<yyyy-MM-dd HH:mm:ss>"}; no values gives an empty string.
	 */
	private String getLogContentStr(String... values) {
		if (values.length == 0) {
			return "";
		} else {
			String nowTime=(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
			StringBuilder sb= new StringBuilder() ;
			StringBuilder valueSB = new StringBuilder();;
			for(int j=0;j<values.length;j++) {
				valueSB.append(values[j]).append("|");				
			}
			valueSB.append(nowTime);
			sb.append("{\"").append(TAG).append("\":\"").append(valueSB.toString()).append("\"}");
			return sb.toString();
		}
	}
	
	
	
	public void checkLoggable(){
		mExecutor.submit(new Runnable() {
			public void run() {
				try {
					long lastCheckTime = mPref.getLong("key.last.check.loggable.time");
					// 1*60*60*1000 = 3,600,000 ms. The absolute difference means a clock set back
					// also triggers a check once the gap reaches an hour.
					if (Math.abs(System.currentTimeMillis() - lastCheckTime) >= 1*60*60*1000) {

						Bundle bundle = new Bundle();
						bundle.putString("gdid" , mPref.getGdid());
						bundle.putString("ua" , mPref.getClient_ua());
						bundle.putString("app_id", mPref.getAppId());
						bundle.putString("wm", mPref.getWM());
						bundle.putString("from", mPref.getFROM());

						String url = "http://api.pushlog.example/2/push/log_get" ;
						String body = HttpManager.post( url , bundle, mContext);
						ResponseDataParser.checkResponse(body);	
						LoggablePacket packet = ResponseDataParser.parseLoggablePacket(body) ;
						// Open 0 disables logging and 1 enables it; any other value leaves the
						// flag unchanged, but the check time is still stamped.
						if (packet.getOpen() == 0 ) {
							mPref.setClientLoggable(false);
						} else if ( 1 == packet.getOpen()){
							mPref.setClientLoggable(true);
						}
						// Any exception above skips this stamp, so the next call asks the server
						// again.
						mPref.putLong("key.last.check.loggable.time", System.currentTimeMillis());
					} 
				} catch (IOException e) {
					e.printStackTrace();
					writeIOExLog( e, "http://api.pushlog.example/2/push/log_get") ;
				} catch (PushParseException e) {
					writeLog(String.valueOf(PushLogMgr.LOG_TYPE_LOCAL_ERR)
							, PushLogMgr.class.getName()
							, "checkLoggable"
							, e.toString());
					e.printStackTrace();
				} catch (PushApiException e) {
					writeLog(String.valueOf(PushLogMgr.LOG_TYPE_LOCAL_ERR)
							, PushLogMgr.class.getName()
							, "checkLoggable"
							, e.toString());
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Reads the stored upload and download counters twice, once for debug output and once for the
	 * record.
	 */
	public void recordNetTrafficInfo(){
		LogUtil.debug("记录网络流量信息");
		LogUtil.debug("getNetTrafficUpload ： " + mPref.getNetTrafficUpload());
		LogUtil.debug("getNetTrafficDownload ：" + mPref.getNetTrafficDownload());
		writeLog( String.valueOf(LOG_TYPE_NET_TRAFFIC) , String.valueOf(mPref.getNetTrafficUpload()) , String.valueOf(mPref.getNetTrafficDownload()) );
	}
	
	public void uploadLog(){
		mExecutor.submit(new Runnable() {
			public void run() {
				try {
					LogUtil.debug("上传log到服务器");
					long lastUploadTime = mPref.getLong("key.last.upload.log.time");
					LogUtil.debug("上次log 上传时间：" + lastUploadTime);
					// 1*2*60*60*1000 = 7,200,000 ms, so uploads happen at most every two hours and
					// only while an SD card is present.
					if ( Math.abs(System.currentTimeMillis() - lastUploadTime) >= 1*2*60*60*1000 && SinaPushUtil.isSDCardExist()) {
						LogUtil.debug("开始上传Log");

						// Recomputed so that a uid changed since construction points at the new
						// user's folder.
						mLogDir = Environment.getExternalStorageDirectory().toString() + getLogPath() ;
						File logDir = new File(mLogDir);
						// listFiles gives null for a missing or unreadable folder; nothing is sent
						// then, but the upload time is still stamped.
						File[] files = logDir.listFiles();
						if (files != null) {
							for (File file : files) {
								if (!file.isDirectory()) {
									LogUtil.debug("开始上传Log file = " + file.getName() );

									Bundle bundle = new Bundle();
									bundle.putString("gdid" , mPref.getGdid());
									bundle.putString("app_id", mPref.getAppId());
									bundle.putString("file_name", getUploadLogFileName(file.getName()));
									byte[] buf = SinaPushUtil.getGZipFileBytes(file);
									// If gzip gives null, the request is still sent, only without
									// log_file.
									if (buf!=null){
										bundle.putByteArray("log_file", buf);
									}
									String url = "http://api.pushlog.example/2/push/log_upload" ;

									String body = HttpManager.postRequest(url, bundle, null, CONNECT_TIMEOUT, READ_TIMEOUT, mContext);
									ResponseDataParser.checkResponse(body);	
									// A file is deleted only on a success result, otherwise it
									// stays for the next run. An exception on one file stops the
									// loop, leaving the rest and skipping the time stamp.
									if ("success".equals(ResponseDataParser.parseResult(body).getResult())){
										LogUtil.debug("delete file");
										file.delete();
									}
								}
							}
						}
						
						mPref.putLong("key.last.upload.log.time", System.currentTimeMillis());
					} 
				} catch (IOException e) {
					e.printStackTrace();
					writeIOExLog( e, "http://api.pushlog.example/2/push/log_get") ;
				} catch (PushParseException e) {
					writeLog(String.valueOf(PushLogMgr.LOG_TYPE_LOCAL_ERR)
							, PushLogMgr.class.getName()
							, "uploadLog"
							, e.toString());
					e.printStackTrace();
				} catch (PushApiException e) {
					writeLog(String.valueOf(PushLogMgr.LOG_TYPE_LOCAL_ERR)
							, PushLogMgr.class.getName()
							, "uploadLog"
							, e.toString());
					e.printStackTrace();
				}
			}
		});
	}
	
}
