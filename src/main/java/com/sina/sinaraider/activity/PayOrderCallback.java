/*
 * Links order creation to cash payment for PayActivity. When an order number comes back, it is
 * written into the activity's shared payExtra and payment starts through QaManager. When the plain
 * callback fires instead, a toast says the order number could not be obtained, and no payment
 * starts.
 */
package com.sina.sinaraider.activity;

import android.widget.Toast;

import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.usercredit.RecordListener;

class PayOrderCallback implements RecordListener {
	final PayActivity owner;

	PayOrderCallback(PayActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRecordWithExtra(String actionType, int resultCode, String msg, String orderNo) {
		// The order number must be on payExtra before payWithCash runs, because the same object
		// goes to both the payment call and its result callback.
		owner.payExtra.setOrderNo(orderNo);
		QaManager.getInstance().payWithCash(owner.payExtra, owner.new PayResultCallback(owner.payExtra));
	}

	@Override
	public void onRecord(String actionType, int resultCode, String msg) {
		Toast.makeText(owner, "获取订单号失败，支付终止", Toast.LENGTH_SHORT).show();
	}
}
