/*
 * Holds one global mutable flag, which stays off until some caller sets it.
 */
package com.sina.sinaraider.constant;

public class FeatureSwitches {
	public static boolean enabled = false;
}
