/*
 * Declares only a serial version; every field and behaviour comes from BaseModel.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 官方活动
 */
public class RaiderOfficialActivityModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
