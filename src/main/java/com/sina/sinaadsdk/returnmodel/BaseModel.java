/*
 * Serializable base that AdModel extends; it declares no fields of its own.
 */
package com.sina.sinaadsdk.returnmodel;

import java.io.Serializable;

public class BaseModel implements Serializable {
	
	public static final long serialVersionUID = 1L;
	
}
