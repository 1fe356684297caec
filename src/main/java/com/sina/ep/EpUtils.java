/*
 * Loads native library GetEp when the class loads; exposes native getEpStr.
 */
package com.sina.ep;

import android.content.Context;

public class EpUtils
{
	
	
	static {  
	        System.loadLibrary("GetEp");  
	}
	

	public static native String getEpStr(Context pContext,String nonce);
	
}
