/*
 * Plain holder whose fields are package-private; each instance allocates its own 256-byte table.
 */
package com.sina.push.spns.utils;

/**
 * State of one RC4 key stream: the permutation and the two indexes.
 */
class TRc4key {
	byte[] state = new byte[256];
	int x;
	int y;
}
