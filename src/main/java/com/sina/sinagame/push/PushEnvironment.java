/*
 * Subclass of RunningEnvironment whose static getInstance returns the inherited shared instance,
 * or throws IllegalStateException while that instance is unset.
 */
package com.sina.sinagame.push;

import com.android.overlay.RunningEnvironment;

public class PushEnvironment extends RunningEnvironment {
	
	public PushEnvironment(String uid, String key) {
		super(uid, key);
	}
	
	public static RunningEnvironment getInstance() {
		if (instance == null) {
			throw new IllegalStateException();
		}

		return instance;
	}

}
