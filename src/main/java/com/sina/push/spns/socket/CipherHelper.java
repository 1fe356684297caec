/*
 * Static helpers for session cryptography: building an RSA public key from raw modulus and
 * exponent bytes, encrypting a small key with RSA-OAEP, and running RC4. One static RC4 instance
 * is shared by every caller. generateRC4Key creates it, and rc4Encrypt and rc4Decrypt then use it,
 * so key generation must come first. Failures are printed and reported as a null result rather
 * than thrown.
 */
package com.sina.push.spns.socket;

import com.sina.push.spns.utils.RC4;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class CipherHelper {

	private static RC4 mRC4;

	/**
	 * 根据模数和指数的字节数组生成RSA公钥
	 * */
	public static PublicKey generateRsaPublicKey(byte[] modules,
			byte[] exponent) {
		KeyFactory keyFactory = null;
		PublicKey publicKey = null;

		try {
			// "BC" names the Bouncy Castle provider; if it is not registered, the
			// NoSuchProviderException is caught and null is returned.
			keyFactory = KeyFactory.getInstance("RSA", "BC");

			// BigInteger按补码解析，高位补0保证模数为正数
			int len = modules.length;
			byte[] newmodules = new byte[len + 1];

			newmodules[0] = 0;// 最高位符号位设为0
			System.arraycopy(modules, 0, newmodules, 1, len);

			RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(
					new BigInteger(newmodules), new BigInteger(exponent));

			publicKey = keyFactory.generatePublic(rsaPublicKeySpec);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		}

		return publicKey;
	}

	/**
	 * Uses RSA with OAEP padding from the same provider; any failure, including a null key, is
	 * printed and null is returned.
	 */
	public static byte[] rsaEncrypt(byte[] rawData, PublicKey publicKey) {
		byte[] encryptData = null;
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPADDING", "BC");

			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			encryptData = cipher.doFinal(rawData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptData;
	}

	/**
	 * 生成8个字节的RC4密钥
	 * */
	public static byte[] generateRC4Key() {
		// Each call draws 8 fresh random bytes and replaces the shared static cipher, so every
		// later rc4Encrypt and rc4Decrypt, from any caller, uses this newest key.
		SecureRandom random = new SecureRandom();
		byte [] keyData = new byte[8];

		for (int i = 0; i < 8; i++) {
			keyData[i] = (byte) random.nextInt(256);
		}
		mRC4 = new RC4(keyData);
		return keyData;
	}

	/**
	 * Must follow generateRC4Key, since mRC4 is null until then; the key argument is not read, and
	 * the output is the same length as the input.
	 */
	public static byte[] rc4Encrypt(byte[] rawData, byte[] key) {
		byte[] encryptData = new byte[rawData.length];

		mRC4.rc4Encrypt(rawData, encryptData);

		return encryptData;

	}

	/**
	 * Same rule as rc4Encrypt: it decrypts with the shared cipher set by the most recent
	 * generateRC4Key call.
	 */
	public static byte[] rc4Decrypt(byte[] rawData, byte[] key) {
		byte[] decryptData = new byte[rawData.length];

		mRC4.rc4Decrypt(rawData, decryptData);
		return decryptData;
	}
}
