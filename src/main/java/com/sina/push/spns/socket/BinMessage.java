/*
 * Builds and reads one binary protocol frame: a length prefix of 1 to 4 bytes, then one flag byte,
 * one message-type byte, one serial byte, then the body. Builder writes the three header bytes in
 * its constructor and the caller appends body fields. create() then measures everything written
 * and puts the prefix from BinMessageUtil.getIntArray in front. The read side wraps a received
 * array and finds each field by offset from sizeLength, so the prefix width must be set correctly
 * before any getter is used. The top two bits of the first prefix byte hold the prefix width minus
 * one, and the remaining bits plus any later bytes hold the length, big-endian.
 */
package com.sina.push.spns.socket;

import com.sina.push.spns.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BinMessage {

	private int sizeLength = 1;
	private final int msgtypeLength = 1;
	private final int serialnoLength = 1;
	private final int flagLength = 1;
	private int bodyLength = 0;
	/**
	 * dataLength counts every byte after the prefix, so it starts at the three header bytes with
	 * an empty body.
	 */
	private int dataLength = msgtypeLength + serialnoLength + flagLength;

	/**
	 * Whole frame including the prefix; getAllData returns this same array, so in-place changes
	 * made by callers show up in every getter.
	 */
	private byte[] totalData;

    private static final char FLAG_MASK  = (char)0xc0;

    private static final char LENGTH_MASK  = (char)0xff;
    
    public static class Builder
    {
	  private ByteArrayOutputStream buffer = null;
	
	  private int bufferSize = 0;

	  /**
	   * The header order flag, msgType, serialNo is fixed here and matches the offsets that
	   * getFlag, getMsgType and getSerialNo read back.
	   */
	  public Builder(byte flag,byte msgType,byte serialNo)
	  {
	    buffer = new ByteArrayOutputStream();
	    setFlag(flag);
	    setMsgType(msgType);
	    setSerialNo(serialNo);
	  }

	  private Builder setMsgType(byte type)
	  {
	    addByte(type);
	    return this;
	  }

	  private Builder setSerialNo(byte serial)
	  {
	    addByte(serial);
	    return this;
	  }

	  private Builder setFlag(byte flag)
	  {
	    addByte(flag);
	    return this;
	  }

	  /**
	   * Writes data as exactly length big-endian bytes with no length prefix; higher bytes are
	   * dropped, so addData(0x1234, 1) writes only 0x34.
	   */
	  public Builder addData(int data, int length)
	  {
	    addByteArrays(BinMessage.BinMessageUtil.int2Byte(data, length));
	    return this;
	  }

	  public Builder addLongData(long data)
	  {
	    addByteArrays(BinMessage.BinMessageUtil.long2Byte(data));
	    return this;
	  }

	  /**
	   * A null or empty string writes a single 0 byte, which is what getIntArray(0) produces, so
	   * readers see a zero-length field either way; otherwise the bytes come from the platform
	   * default charset.
	   */
	  public Builder addData(String data)
	  {
	    if ((data == null) || (data.length() == 0)) {
	      addByte((byte)0);
	      return this;
	    }
	    byte[] strData = data.getBytes();
	    addByteArrays(BinMessage.BinMessageUtil.getIntArray(strData.length));
	    addByteArrays(strData);
	    return this;
	  }

	  /**
	   * Unlike the string overload, null writes nothing at all, not even a zero length, so the
	   * positions of all later fields shift.
	   */
	  public Builder addData(byte[] data)
	  {
	    if (data == null) {
	      return this;
	    }

	    addByteArrays(BinMessage.BinMessageUtil.getIntArray(data.length));
	    addByteArrays(data);
	    return this;
	  }

	  /**
	   * Example: three header bytes plus 100 body bytes give 103, which needs the 2-byte prefix
	   * {0x40, 0x67}, so the finished frame is 105 bytes and sizeLength is 2.
	   */
	  public BinMessage create()
	  {
	    byte[] data = this.buffer.toByteArray();
	    int dataLength = data.length;

	    byte[] lengthData = BinMessage.BinMessageUtil.getIntArray(dataLength);
	    int lenLength = lengthData.length;
	    byte[] resultData = new byte[lenLength + dataLength];
	    System.arraycopy(lengthData, 0, resultData, 0, lenLength);
	    System.arraycopy(data, 0, resultData, lenLength, dataLength);
	    try
	    {
	      this.buffer.close();
	    } catch (IOException e) {
	      LogUtil.error(e.getMessage());
	    }

	    return new BinMessage(lenLength, resultData);
	  }

	  private void addByteArrays(byte[] data)
	  {
	    int len = data.length;
	    try {
	      this.buffer.write(data);
	      this.bufferSize += len;
	    }
	    catch (IOException e) {
	      e.printStackTrace();
	    }

	  }

	  private void addByte(byte data)
	  {
	    this.buffer.write(data);
	    this.bufferSize += 1;
	  }
    }

    public static class BinMessageUtil {
		/**
		 * Encodes a length big-endian in 1 to 4 bytes, with the byte count minus one in the top
		 * two bits: up to 63 takes one byte, up to 16383 two, up to 4194303 three, and larger
		 * values four. For example, 100 becomes 0x4064, written as {0x40, 0x64}.
		 * SocketManager.getSizeLength and getDataLength reverse this, and only 30 bits remain for
		 * the value.
		 */
		public static byte[] getIntArray(int value) {
			int size = 1;
			if (value > 4194303) {
				size = 4;
				value |= -1073741824;
			} else if (value > 16383) {
				size = 3;
				value |= 0x800000;
			} else if (value > 63) {
				size = 2;
				value |= (char) (1 << 14);
			}

			byte[] result = new byte[size];
			for (int i = size - 1; i >= 0; i--) {
				result[i] = ((byte) ((value >> 8 * (size - 1 - i) & LENGTH_MASK )));
			}
			return result;
		}

		public static byte[] createStrData(String str) {
			byte[] strBytes = str.getBytes();
			byte[] flag = createFlag(strBytes.length);
			return concatByteArr(new byte[][] {flag, strBytes});
		}

		/**
		 * Produces the same prefix format as getIntArray by scanning the 4 big-endian bytes for
		 * the first one that is non-zero, is the last, or is followed by a byte whose top two bits
		 * are set, since those bits would collide with the width tag. For 100 the scan stops at
		 * index 2 because 0x64 has bit 0x40 set, giving flag 1 and {0x40, 0x64}; for 5 it stops at
		 * index 3 and gives {0x05}.
		 */
		public static byte[] createFlag(int length) {
			int flag = 0;
			byte[] lenBytes = int2Byte(length);
			byte[] result = null;
			for (int i = 0; i < 4; i++) {
				if (flag == 0 && (lenBytes[i] != 0 || i == 3 || (lenBytes[i + 1] & FLAG_MASK) != 0)) {
					flag = 3 - i;
					result = new byte[flag + 1];
					result[(flag + i - 3)] = ((byte) (lenBytes[i] | (char) (flag << 6)));
				} else if (flag != 0) {
					result[(flag + i - 3)] = lenBytes[i];
				}
			}
			return result;
		}

		private static byte[] int2Byte(int data) {
			byte ret[] = new byte[4];
			for (int i = 0; i < 4; i++) {
				ret[i] = ((byte) ((data >> (3 - i) * 8) & 0xff));
			}
			return ret;
		}

		public static byte[] int2Byte(int data, int size) {
			byte ret[] = new byte[size];
			for (int i = size - 1; i >= 0; i--) {
				ret[i] = ((byte) ((data >> (size - 1 - i) * 8) & 0xff));
			}
			return ret;
		}

		/**
		 * Big-endian, most significant byte first; the byte cast keeps only the low 8 bits of each
		 * shift.
		 */
		public static byte[] long2Byte(long data) {
			byte ret[] = new byte[8];
			for (int i = 0; i < 8; i++) {
				ret[i] = ((byte) (data >>> 8 * (7 - i)));
			}
			return ret;
		}
		
		/**
		 * Returns null if any write fails.
		 */
		public static byte[] concatByteArr(byte[]... datas) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] result = null;
			try {
				for (byte[] data : datas) {
					baos.write(data);
				}

				result = baos.toByteArray();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
    }
  
    /**
     * Used by Builder.create, where data already includes the prefix, so the body length is the
     * total minus the prefix minus the three header bytes.
     */
    private BinMessage(int lenSize, byte[] data) {
        this.sizeLength = lenSize;
        dataLength = data.length-lenSize; 
        bodyLength = dataLength-msgtypeLength-serialnoLength-flagLength;
        this.totalData = data;
    }

    /**
     * Used for received frames: dataLength is the value decoded from the prefix, while bodyLength
     * comes from the array's real length, so the two can differ when the array is not the
     * announced size.
     */
    public BinMessage(byte[] data, int sizeLength, int dataLength) {
        this.totalData = data;
        this.sizeLength = sizeLength;
        this.dataLength = dataLength;
        bodyLength = this.totalData.length-sizeLength-msgtypeLength-serialnoLength-flagLength;
    }
    
    /**
     * Masks the first byte with 0x3F to drop the width tag, then ORs each byte in big-endian
     * order; for {0x40, 0x64, ...} with sizeLength 2 it returns 100.
     */
    public int getSize() {
        int size = 0;
        for(int i=0;i<sizeLength;i++){
        	if( i == 0 )
        		size |= ((int) totalData[i]& 0x3F) << ((sizeLength-1-i) * 8);
        	else
        		size |= ((int) totalData[i]& 0xFF) << ((sizeLength-1-i) * 8);
        }
        return size;
    }
    
    public int getMsgType(){
        return totalData[sizeLength+msgtypeLength]; 
    }
    
    public int getSerialNo(){
        return totalData[sizeLength+msgtypeLength+serialnoLength]; 
    }
    
    public int getFlag(){
        return totalData[sizeLength]; 
    }

    public int getSizeLength() {
        return sizeLength;
    }
    
    /**
     * Index of the first body byte; SocketManager encrypts and decrypts everything from here on,
     * while the prefix and the three header bytes stay readable.
     */
    public int getCipherDataStart(){
    	return sizeLength+msgtypeLength+serialnoLength+flagLength; 
    }
    
    
	/**
	 * The body is the last bodyLength bytes of the array; null is returned only when that start
	 * would fall before index 4.
	 */
	public byte[] getBody() {
		byte[] b = null;
		int start = totalData.length - bodyLength;
		if (start >= 4) {
			b = new byte[bodyLength];
			System.arraycopy(totalData, start, b, 0, bodyLength);
		}
		return b;
	}

    public byte[] getCipherData() {
        byte[] data = new byte[bodyLength];
        int startLen = getCipherDataStart();
        System.arraycopy(totalData, startLen, data, 0, bodyLength);
        return data;
    }

    public byte[] getAllData() {
        return totalData;
    }
}
