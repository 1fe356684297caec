package com.sina.sinaraider.usercredit;

/**
 * State of a payment, from running to its final result.
 */
public enum PayResultState {
	RUNNING, //正在支付
	SUCCESS, //支付成功
	FAILURE //支付失败
}
