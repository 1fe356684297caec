package com.sina.sinaraider.usercredit;

/**
 * Way a payment is made.
 */
public enum PayWay {
	ALIPAY, //支付宝支付
	CASH //现金
}
