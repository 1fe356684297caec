/*
 * Opens a TCP connection, runs a handshake, then sends and receives length-prefixed BinMessage
 * frames over it. The handshake sends a version message and reads the reply, which picks one of
 * three modes: stay plain, send a raw RC4 key, or read an RSA public key and send the RC4 key
 * encrypted with it. The resulting mStatus decides whether sendMessageOnly encrypts bodies and
 * handleMessage decrypts them. Each request-response exchange is guarded by a 10-second Timer that
 * closes the socket to unblock a pending read. serial and flag are static, so they are shared by
 * every instance and reset by each constructor.
 */
package com.sina.push.spns.socket;

import android.content.Context;

import com.sina.push.spns.message.C2SRC4KeyMessage;
import com.sina.push.spns.message.VersionMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.NetUtil;
import com.sina.push.spns.utils.SinaPushUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.PublicKey;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * socket管理类
 * 
 */
public final class SocketManager {
	/**
	 * 建立socket连接超时
	 */
	private static final int SOCKET_CONN_TIMEOUT = 5000;
	/**
	 * 从socket读取数据缓存大小限制
	 */
	public static final int MAX_RESPONEDATA_LENGTH = 1024 * 100;
	/**
	 * 握手没有加密
	 */
	private static final int HANDSHAKE_PLAIN = 1;
	/**
	 * 握手为RSA加密传输
	 */
	private static final int HANDSHAKE_ENCRYPTION_RSA = 2;
	/**
	 * 握手为RC4加密传输
	 */
	private static final int HANDSHAKE_ENCRYPTION_RC4 = 3;
	/**
	 * 握手失败
	 */
	private static final int HANDSHAKE_FAILED = 0;
	/**
	 * Masks the two width-tag bits of the first prefix byte; see getSizeLength.
	 */
	private static final char FLAG_MASK = (char)0xc0;
	/**
	 * socket的输出流
	 */
	private OutputStream mSocketOut = null;
	/**
	 * socket
	 */
	private Socket mSocket = null;
	/**
	 * socket的输入流
	 */
	private BufferedInputStream mSocketIn = null;
	/**
	 * 消息序列号
	 */
	public static int serial = 0;
	/**
	 * 协议加密标示
	 */
	public static int flag = 0;
	/**
	 * socket连接状态标示
	 */
	private int mStatus = HANDSHAKE_PLAIN;
	/**
	 * 整个RC4加密过程的明文key
	 * */
	private byte[] mRC4KeyRaw;
    private Context mContext;

	/**
	 * 建立socket连接并握手
	 * 
	 * @param host
	 *            服务器地址
	 * @param port
	 *            服务器端口
	 * @throws IOException
	 */
	public SocketManager(String host,int port) throws IOException {
		
		// Fails before any socket is created when the shared network state is unknown.
		if(NetworkState.netStatus == NetworkState.NetStatus.UNKNOW ){
	        throw new IOException("NoSignalException");
		}
		
		// These are static, so creating any SocketManager resets them for all instances.
		serial = 0;
		flag = 0;

		mSocket = new Socket();
		// A read timeout of 0 lets reads block forever; request-response calls rely on the
		// 10-second Timer closing the socket instead.
		mSocket.setSoTimeout(0);
		mSocket.connect(new InetSocketAddress(host, port),SOCKET_CONN_TIMEOUT);

		mSocketOut = mSocket.getOutputStream();
		mSocketIn = new BufferedInputStream(mSocket.getInputStream());

		// 校验版本，握手
		handshake();
	}
    
    /**
     * Same setup as the other constructor, but also keeps the Context so traffic counters are
     * updated; the catch passes the same IOException on through sneakyThrow.
     */
    public SocketManager( String ip, int port , Context context) throws IOException {
        try {
    		if(NetworkState.netStatus == NetworkState.NetStatus.UNKNOW ){
    	        throw new IOException("NoSignalException");
    		}
    		
            serial = 0;
            flag = 0;
            
            mSocket = new Socket();
            mSocket.setSoTimeout( 0 );
            mSocket.connect(new InetSocketAddress( ip, port ),SOCKET_CONN_TIMEOUT);

            mSocketOut = mSocket.getOutputStream();
            mSocketIn = new BufferedInputStream(mSocket.getInputStream());
            mContext = context;
            
            handshake();
            
        }catch( IOException e ) {
    		throw sneakyThrow(e);
        }
    }

    /**
     * Unlike sendMessageWithResp, a missing or empty reply is thrown as an undeclared IOException,
     * and the reply is decrypted when the connection is encrypted.
     */
    public BinMessage sendMessageWithResponse(  BinMessage msg ) {
        byte[] responseData = sendMessageWithResp( msg );
        BinMessage response = null;
        if( responseData != null && responseData.length > 0 ) {
        		SinaPushUtil.printByte2HexString("c2l_link response",  responseData );
            response = handleMessage( responseData );
        }else {
        		throw sneakyThrow(new IOException("sendMessageWithResponse raw is null"));
        }

        return response;
    }
	/**
	 * 
	 * @param msg
	 * @return 服务器返回的数据，出错时返回null
	 */
	public byte[] sendMessageWithResp( BinMessage msg) {
	    // The timer closes the socket after 10 seconds, which makes a blocked read fail, so a
	    // silent server cannot hang this call; cancelling it in finally stops it once the reply
	    // arrives. IOExceptions yield null.
	    Timer timeOutTimer = timeOutTimer();
	    byte[] result = null;
	    try{
	        sendMessageOnly(msg);
	        result = getResponseData();

	    }catch ( IOException e ){
	        e.printStackTrace();
	    }finally{
	        cancelTimer(timeOutTimer);
	    }
		return result;
	}

	/**
	 * 只发送，不需要收回复
	 * 
	 * @param msg
	 * @throws IOException
	 */
	public void sendMessageOnly(BinMessage msg) throws IOException{
		LogUtil.verbose("head.type=" + msg.getMsgType() + " head.size=" + msg.getSize());

		SinaPushUtil.printByte2HexString("sendBinMessage pre encrypt",
				msg.getAllData());

		// Encryption happens in place on msg's own array, so afterwards msg holds ciphertext, and
		// sending the same object again would encrypt its body a second time.
		if (HANDSHAKE_ENCRYPTION_RSA == mStatus
				|| mStatus == HANDSHAKE_ENCRYPTION_RC4) {
			encryptData(msg);
			SinaPushUtil.printByte2HexString("sendBinMessage after encrypt",
					msg.getAllData());
		}

		byte[] sendBuffer = msg.getAllData();

		if ((sendBuffer != null) && (sendBuffer.length > 0)) {
			// Context is null when the two-argument constructor was used, so traffic is then not
			// counted.
			if(mContext!= null){
				NetUtil.getInstance(mContext).addNetTrafficUpload(sendBuffer.length);
			}
			mSocketOut.write(sendBuffer);
			mSocketOut.flush();
		}
	}

	/**
	 * 接收服务器返回的消息，阻塞方法
	 * 
	 * @return
	 * @throws IOException
	 */
	public BinMessage readBinMessage() throws IOException {
		// With no timer and a socket timeout of 0, this blocks until a whole frame arrives or the
		// socket is closed.
		byte[] raw = getResponseData();
		BinMessage response = null;

		if (raw != null && raw.length > 0) {
			SinaPushUtil.printByte2HexString("readBinMessage", raw);
			response = handleMessage(raw);
		} else {
			throw new IOException("readBinMessage raw is null");
		}
		return response;
	}

	/**
	 * 关闭长连接
	 */
	public synchronized void shutDownConnection() {
		// Synchronized because the timeout task calls this from the timer thread; after success
		// mSocket is null and later calls do nothing, but after an exception it stays set.
		if (mSocket != null) {
			try {
				// 最核心的shutDown动作
				mSocket.shutdownInput();
				mSocket.shutdownOutput();
				mSocket.close();
				mSocket = null;
			} catch (Exception e) {
				e.printStackTrace();
			} 
		} 
	}

	/**
	 * 根据协议从socket的InputStream中读取数据
	 * @return 返回读取到的数据字节数组
	 * @throws IOException
	 */
	private byte[] getResponseData() throws IOException {
		// Reads exactly one frame. For example, a first byte of 0x40 means a 2-byte prefix; if the
		// next byte is 0x64 the length is 100, so 100 more bytes are read and 102 bytes are
		// returned, prefix included.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 获取消息头数据(1个字节size的大小N + 3个字节内容)
		byte[] rawData = new byte[4];

		// 读取消息头第1个字节
		int hasRead = mSocketIn.read(rawData, 0, 1);

		if (-1 != hasRead) {
			baos.write(rawData, 0, hasRead);
		}else{
			throw new IOException("getResponseData reach end");
		}
		
		int lenSize = getSizeLength(rawData[0]);
		// rawData has 4 slots, enough for the widest prefix; the loop is needed because a stream
		// read may return fewer bytes than requested.
		while (hasRead < lenSize) {
			int n = mSocketIn.read(rawData, hasRead, lenSize - hasRead);
			if (n == -1) {
				throw new IOException("getResponseData reach end");
			}
			baos.write(rawData, hasRead, n);
			hasRead += n;
		}
		int size = getDataLength(rawData, 0, lenSize);
		// After the prefix loop, hasRead equals lenSize, so remaining is just the decoded length.
		int remaining = lenSize + size - hasRead;

		LogUtil.verbose("getResponseData------sizeLength=" + lenSize);
		LogUtil.verbose("getResponseData------dataLength=" + size);
		LogUtil.debug("getResponseData------buffer Length=" + remaining);

		// Caps one frame at 102400 bytes before the buffer is allocated.
		if (remaining > MAX_RESPONEDATA_LENGTH) {
			throw new IOException("getResponseData overload");
		}

		// 把消息内容数据读到内存
		byte[] buffer = new byte[remaining];
		int readCount = 0;
		int offset = 0;

		while (0 < remaining) {

			readCount = mSocketIn.read(buffer, offset, remaining);
			if (readCount == -1) {
				throw new IOException("getResponseData reach end");
			}

			LogUtil.verbose("getResponseData.read------offset=" + offset);
			LogUtil.verbose("getResponseData.read------read size=" + readCount);

			baos.write(buffer, offset, readCount);
			offset += readCount;
			// Recomputing from the buffer length makes a short read continue for the rest.
			remaining = buffer.length - offset;

			LogUtil.verbose("getResponseData.read------remaining size="
					+ remaining);
		}

		baos.flush();

		if(mContext!=null && baos.size()>0){
			NetUtil.getInstance(mContext).addNetTrafficDownload(baos.size());
		}
		// 返回数据结果
		return baos.toByteArray();
	}

	/**
	 * send Version
	 */
	private byte[] sendVersion() {
		VersionMessage version = new VersionMessage();
		LogUtil.debug("sendVersion :"+version);
		return this.sendMessageWithResp(version.getBinMessage());
	}

	/**
	 * Generates a new key on every call and RSA-encrypts it only when both modulus and exponent
	 * are present; otherwise the raw 8 bytes are sent. This runs while mStatus is still plain, so
	 * the key message and its reply are not RC4-processed, and any non-null reply counts as
	 * success.
	 */
	private boolean sendRC4Key(byte[] modules, byte[] exponent) {
		this.mRC4KeyRaw = CipherHelper.generateRC4Key();
		SinaPushUtil.printByte2HexString("rc4key_raw",mRC4KeyRaw);
		byte[] encryptedKey = mRC4KeyRaw;
		if (modules != null && exponent != null) {
			PublicKey publicKey = CipherHelper.generateRsaPublicKey(
					modules,exponent);
			encryptedKey = CipherHelper.rsaEncrypt(mRC4KeyRaw,
					publicKey);
			SinaPushUtil.printByte2HexString("rc4key",encryptedKey);
		}

		BinMessage msg = new C2SRC4KeyMessage(encryptedKey)
				.getBinMessage();
		SinaPushUtil.printByte2HexString("all",msg.getAllData());
		byte[] responseData = sendMessageWithResp(msg);

		if (responseData == null) {
			LogUtil.info("send rc4key Err!");
			return false;
		} else {
			LogUtil.info("send rc4key OK! " + responseData[0]);
		}
		return true;
	}

	/**
	 * 把返回数据解析为消息，加密连接时先解密
	 * 
	 * @param responseData
	 */
	private BinMessage handleMessage(byte[] responseData) {
		BinMessage binMsg = null;
		// Decryption happens after the BinMessage is built and works in place, so the prefix and
		// header stay as received and only the body bytes are replaced.
		if (responseData != null && responseData.length > 0) {
			int lenSize = getSizeLength(responseData[0]);
			int size = getDataLength(responseData, 0, lenSize);
			binMsg = new BinMessage(responseData, lenSize,size);
			if (mStatus == HANDSHAKE_ENCRYPTION_RSA || mStatus == HANDSHAKE_ENCRYPTION_RC4) {
				decryptData(binMsg);
				SinaPushUtil.printByte2HexString("decrytData",binMsg.getAllData());
			}
		}
		return binMsg;
	}

	/**
	 * 处理握手返回数据
	 * 
	 * @param responseData
	 * @throws IOException 
	 */
	private void handshakeResponseData(byte[] responseData) throws IOException {
		// Handshake replies are never decrypted because mStatus is still plain at this point.
		int lenSize = getSizeLength(responseData[0]);
		int packetSize = getDataLength(responseData, 0, lenSize);
		BinMessage binMsg = new BinMessage(responseData, lenSize,packetSize);
		handleBinMessage(binMsg);
	}

	private static byte uniteBytes(byte src0, byte src1) {
		byte b0 = Byte.decode("0x" + new String(new byte[] { src0 }))
				.byteValue();
		b0 = (byte) (b0 << 4);
		byte b1 = Byte.decode("0x" + new String(new byte[] { src1 }))
				.byteValue();
		byte ret = (byte) (b0 ^ b1);
		return ret;
	}

	private void handleBinMessage(BinMessage binMsg) throws IOException {
		int msgType = binMsg.getMsgType();
		LogUtil.debug("通知协议版本 MsgType = " + msgType);
		// Type 1 means an incompatible protocol and fails; type 2 carries a 6-byte body holding a
		// 4-byte version, an encryption mode and a compression mode. Any other type or body length
		// leaves the connection plain without an error.
		switch (msgType) {
		case 1:
			LogUtil.debug("通知协议不兼容 ");
			mStatus = HANDSHAKE_FAILED;
			break;

		case 2:// HandshakeResponse
			byte[] body = binMsg.getBody();
			if (body.length == 6) {
				byte[] versionB = new byte[4];
				System.arraycopy(body, 0, versionB, 0, 4);
				int version = SinaPushUtil.byte2Int(versionB);
				byte encrytmode = body[4];
				byte compressmode = body[5];
				LogUtil.debug("通知协议版本、加密方式 ");
				LogUtil.debug("version=" + version + " encrytmode="
						+ encrytmode + " compressmode=" + compressmode);

				switch (encrytmode) {
				// mStatus stays HANDSHAKE_PLAIN, so later messages go out unencrypted.
				case 2: // clear
					flag = 0;
					break;
				case 1: // no rsa
					if (sendRC4Key(null, null)) {
						flag = 1;
						mStatus = HANDSHAKE_ENCRYPTION_RC4;
					} else {
						mStatus = HANDSHAKE_FAILED;
					}
					break;
				case 0: // rsa
					// In mode 0 the server sends a second frame whose body holds the RSA modulus
					// and then the exponent, each with its own prefix in the getIntArray format.
					byte[] responseData = getResponseData();
					int lenSize = getSizeLength(responseData[0]);
					int pubKeySize = getDataLength(responseData, 0, lenSize);
					binMsg = new BinMessage(responseData, lenSize,pubKeySize);

					byte[] bodyData = binMsg.getBody();
					int idx = 0;
					byte[] modules = null;
					{
						// n
						lenSize = getSizeLength(bodyData[idx]);
						int nlen = getDataLength(bodyData, idx, lenSize);
						idx += lenSize;
						// A zero length leaves modules null, and sendRC4Key then sends the key
						// unencrypted.
						if (nlen > 0) {
							modules = new byte[nlen];
							System.arraycopy(bodyData, idx, modules, 0, nlen);
							idx += nlen;
							SinaPushUtil.printByte2HexString("rsakey n",modules);
						}
					}

					byte[] exponent = null;
					{
						// e
						lenSize = getSizeLength(bodyData[idx]);
						int elen = getDataLength(bodyData, idx, lenSize);

						idx += lenSize;
						if (elen > 0) {
							exponent = new byte[elen];
							System.arraycopy(bodyData, idx, exponent, 0, elen);
							SinaPushUtil.printByte2HexString("rsakey e",exponent);
						}
					}
					boolean res = sendRC4Key(modules, exponent);
					if (res) {
						flag = 1;
						mStatus = HANDSHAKE_ENCRYPTION_RSA;
					} else {
						mStatus = HANDSHAKE_FAILED;
					}
					break;
				default:
					break;

				}

			}
			break;

		default:
			break;
		}
		// Only a failed state throws; handshake turns this into HandShakeException.
		if (mStatus == HANDSHAKE_FAILED) {
			throw new IOException("handshake failed");
		}

	}

	/**
	 * Example: 0xC5 masks to 0xC0 and shifts to 3, giving a 4-byte prefix; 0x3F gives 1.
	 */
	private int getSizeLength(byte first){
		return (((first & FLAG_MASK) >> 6) & 0x03) + 1;
	}
	
	/**
	 * Drops the width tag from the first byte and appends the later bytes big-endian from start,
	 * so {0x40, 0x64} at start 0 with sizeLength 2 gives 100.
	 */
	private int getDataLength(byte[] data,int start,int sizeLength){
       int size = 0;
       for(int i=start;i<start+sizeLength;i++){
           if(i == start ){
               size = (((int) data[i]) & 0x3F) ;
           }else{
               size = (size << 8) | (((int) data[i]) & 0xFF) ;
           }
       }
       return size;
	}
	
	/**
	 * 建链完成的握手操作
	 */
	private void handshake() {
		// Reset so that the version message and the handshake replies travel unencrypted.
		mStatus = HANDSHAKE_PLAIN;

		try {

			// 校验版本
			byte[] responseData = sendVersion();
			if (responseData != null && responseData.length > 0) {
				handshakeResponseData(responseData);
			} else {
				LogUtil.debug("handshake responseData Null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw sneakyThrow(new IOException("HandShakeException"));
		} 
	}

	/**
	 * RC4-encrypts only the body, starting at getCipherDataStart, and writes the result back into
	 * the message's own array.
	 */
	private void encryptData(BinMessage binMsg) {
		byte[] data = binMsg.getCipherData();
		byte[] eData = CipherHelper.rc4Encrypt(data,
				this.mRC4KeyRaw);
		int startIdx = binMsg.getCipherDataStart();
		byte[] raw = binMsg.getAllData();
		if (raw.length == startIdx + eData.length) {
			System.arraycopy(eData, 0, raw, startIdx, eData.length);
		}
	}

	/**
	 * Mirror of encryptData; both use the shared cipher in CipherHelper, which does not read
	 * mRC4KeyRaw.
	 */
	private void decryptData(BinMessage binMsg) {
		byte[] data = binMsg.getCipherData();
		byte[] eData = CipherHelper.rc4Decrypt(data,
				this.mRC4KeyRaw);
		int startIdx = binMsg.getCipherDataStart();
		byte[] raw = binMsg.getAllData();
		if (raw.length == startIdx + eData.length) {
			System.arraycopy(eData, 0, raw, startIdx, eData.length);
		}
	}

	private static final long TIMEOUT_DELAY = 10000;

	/**
	 * 
	 * 设置超时定时器
	 * @return
	 */
	private Timer timeOutTimer() {
		LogUtil.verbose("timeOutTimer");
		Timer initialTimeOutTimer = null;
		try {

			initialTimeOutTimer = new Timer();

			// The task runs on the Timer's own thread, which is why shutDownConnection is
			// synchronized.
			initialTimeOutTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					LogUtil.verbose("TimerTask run");
					shutDownConnection();
				}
			}, TIMEOUT_DELAY);

		} catch (Exception e) {
			e.printStackTrace();
			initialTimeOutTimer = null;
		}
		return initialTimeOutTimer;
	}
	/**
	 * 清理超时定时器
	 * @param initialTimeOutTimer
	 */
	private void	cancelTimer(Timer initialTimeOutTimer) {

		LogUtil.verbose("cancelTimer");
		if (initialTimeOutTimer != null) {
			initialTimeOutTimer.cancel();
		}
	}

	/**
	 * 抛出受检异常而无需在方法签名中声明
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Type erasure makes this cast unchecked, so a checked exception escapes without being
		// declared; the RuntimeException return type lets callers write throw sneakyThrow(e), but
		// it never actually returns.
		throw (T) thrown;
	}

}
