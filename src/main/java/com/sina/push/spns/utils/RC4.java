/*
 * Implements the RC4 stream cipher with two separate keystream states built from the same key, one
 * used by rc4Encrypt and one by rc4Decrypt. Each call continues its own keystream where the
 * previous call stopped. Decryption therefore gives back the plaintext only when it consumes the
 * same number of bytes, in the same order, as the matching encryption did.
 */
package com.sina.push.spns.utils;

/*************************************************
 * 类描述	：	RC4加解密工具。
 * 使用方法	：	1.new 出该类的实例RC4
 * 			2.使用rc4Encrypt和rc4Decrypt方法进行加密解密。
 * 注意		: 	加密和解密各自保持独立的密钥状态，要对应使用。
 * 
 *************************************************/

public class RC4
{
	/** 加密所用的key的TRc4key结构的实体 */
	private TRc4key mEncryptRc4key;
	/** 解密所用的key的TRc4key结构的实体 */
	private TRc4key mDecryptRc4key;
	
	/**
	 * Must hold at least one byte, or the first mKey[index1] read throws; only the first 256 bytes
	 * affect the state.
	 */
	private byte[] mKey ;
	
	/**
	 * @param key  构造函数
	 */
	public RC4(byte[] key)
	{
		mKey = key;
		mEncryptRc4key = new TRc4key();
		mDecryptRc4key = new TRc4key();
		// 准备密匙
		prepareKey(mEncryptRc4key);
		prepareKey(mDecryptRc4key);
	}

	/**
	 * @param rc4_key  准备RC4key
	 */
	private void prepareKey(TRc4key rc4_key)
	{
		int index1;
		int index2;
		int i;
		int keyLen;

		// Key scheduling starts from the identity permutation 0..255 and swaps slot i with a
		// position driven by the key bytes, which cycle through the key.
		keyLen = mKey.length;
		// RC4初始化
		for (i = 0; i < 256; i++)
			rc4_key.state[i] = (byte) i;
		rc4_key.x = 0;
		rc4_key.y = 0;
		index1 = 0;
		index2 = 0;
		for (i = 0; i < 256; i++)
		{
			// & 0xff turns signed Java bytes into 0..255 before adding, so byte -1 counts as 255.
			index2 = ((mKey[index1] & 0xff) + (rc4_key.state[i] & 0xff) + index2) % 256;
			SwapByte(rc4_key.state, i, index2);
			index1++;
			index1 = index1 % keyLen;
		}
	}

	/**
	 * @param pointerA 交换内存块里两个下标数据方法  
	 */
	private void SwapByte(byte[] pointerA, int a, int b)
	{
		byte temp;

		temp = pointerA[a];
		pointerA[a] = pointerA[b];
		pointerA[b] = temp;
	}

	/**
	 * @param inbuf 输入的源数据
	 * @param outbuf 输出的数据
	 * 加密方法1：有输入和输出 。无返回
	 */
	public void rc4Encrypt(byte[] inbuf, byte[] outbuf)
	{
		// Works on a copy, so outbuf may be the same array as inbuf. outbuf must be at least
		// inbuf.length long, or arraycopy throws.
		int inLen = inbuf.length;
		byte[] buffer_ptr = new byte[inLen];
		System.arraycopy(inbuf, 0, buffer_ptr, 0, inLen);
		rc4(buffer_ptr, inLen, mEncryptRc4key);
		System.arraycopy(buffer_ptr, 0, outbuf, 0, inLen);
	}

	/**
	 * @param inbuf 输入的源数据
	 * @param outbuf 输出的数据
	 * 解密方法1：有输入和输出 。无返回
	 */
	public void rc4Decrypt(byte[] inbuf, byte[] outbuf)
	{
		int inLen = inbuf.length;
		byte[] buffer_ptr = new byte[inLen];
		System.arraycopy(inbuf, 0, buffer_ptr, 0, inLen);
		rc4(buffer_ptr, inLen, mDecryptRc4key);
		System.arraycopy(buffer_ptr, 0, outbuf, 0, inLen);
	}

	/**
	 * @param buffer_ptr 经过加密/解密变化的数据
	 * @param len 变化数据的长度
	 * @param rc4_key 变化所需要的Rc4_key数据体
	 * 解密/加密 二合一方法 ： 加密中操作操做区块.
	 */
	private void rc4(byte[] buffer_ptr, int len, TRc4key rc4_key)
	{
		int i, x, y, j, buff_size;
		byte[] state = new byte[256];

		x = rc4_key.x;
		y = rc4_key.y;

		// A local copy of the state is advanced, then written back with x and y, so the next call
		// on this key continues the same keystream.
		System.arraycopy(rc4_key.state, 0, state, 0, 256);
		buff_size = len;
		for (i = 0; i < buff_size; i++)
		{
			x = (x + 1) % 256;
			y = ((state[x] & 0xff) + y) % 256;
			SwapByte(state, x, y);
			j = ((state[x] & 0xff) + (state[y] & 0xff)) % 256;
			byte temp = buffer_ptr[i];
			// XOR with the keystream byte; applying the same keystream twice restores the input,
			// so one routine both encrypts and decrypts.
			buffer_ptr[i] = (byte) (state[j] ^ temp);
		}
		System.arraycopy(state, 0, rc4_key.state, 0, 256);
		rc4_key.x = x;
		rc4_key.y = y;
	}

}
