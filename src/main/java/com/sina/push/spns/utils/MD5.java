/*
 * Hashes a string to its MD5 hex form; among other uses, the image cache names its files this way.
 */
package com.sina.push.spns.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

	private MD5() {
	}

	/**
	 * @return the MD5 of the UTF-8 bytes of s as 32 lowercase hex digits
	 */
	public static String hexdigest(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask gives a value from 0 to 255, and %02x pads it to two digits, so 10
				// becomes 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these catches are not expected
			// to run; they rethrow unchecked so the method declares no checked exceptions.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
