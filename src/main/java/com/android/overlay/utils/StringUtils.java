/*
 * Builds strings of random letters and digits from one shared Random.
 */
package com.android.overlay.utils;

import java.util.Random;

public class StringUtils {

	/**
	 * 62 symbols, each equally likely at every position.
	 */
	private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private static final Random random = new Random();

	/**
	 * @return a string of the given length made of random letters and digits
	 */
	public static String randomString(int length) {
		// A negative length makes this constructor throw; zero gives an empty string.
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return builder.toString();
	}

}
