/*
 * UI listener that receives a text, or pay details with a coupon union string.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface PayTextListener extends BaseUIListener {
	public void onText(String text);
	public void onPay(String couponUnion, PayExtra extra);
}
