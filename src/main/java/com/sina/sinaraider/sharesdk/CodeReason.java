/*
 * Declares three constants and no fields, constructors or methods.
 */
package com.sina.sinaraider.sharesdk;

public enum CodeReason {

	LOGIN_ONLY,
	
	ANY_PHONE_NUMBER,
	
	SAVED_PHONE_NUMBER
	
}
