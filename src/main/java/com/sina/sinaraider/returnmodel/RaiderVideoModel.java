/*
 * Holds nothing beyond BaseModel; only the serial version is declared here.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 攻略视频
 */
public class RaiderVideoModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
