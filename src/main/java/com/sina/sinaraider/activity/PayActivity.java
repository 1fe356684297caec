/*
 * Starts in onCreate by showing the paying state and asking QaManager for an order number, and
 * PayOrderCallback takes the reply. The retry button is shown by PayResultCallback.onText after a
 * failure. It pays the same payExtra again with payWithCash and does not ask for a new order.
 * Success shows a toast and closes the screen.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.PayExtra;
import com.sina.sinaraider.usercredit.PayTextListener;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * Pays the PayExtra under "extra" (its gesture code already checked, see QaManager.gotoPay): asks
 * the server for an order number (PayOrderCallback), then pays the order from the cash balance. A
 * payment that fails shows the reason and may be tried again on the same order.
 */
public class PayActivity extends RaiderBaseActivity implements View.OnClickListener {

	PayExtra payExtra;
	TextView stateText;
	View retryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		// Nothing can be paid without the extra, so the screen closes before any view is set up.
		payExtra = getIntent().getParcelableExtra("extra");
		if (payExtra == null) {
			finish();
			return;
		}
		View titleLayout = findViewById(R.id.title_layout);
		TitleBarUtil.setTitleText(titleLayout, getString(R.string.pay_title));
		TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
		TitleBarUtil.setTitleReturnListener(titleLayout, this);
		stateText = (TextView) findViewById(R.id.tv_pay_state);
		retryButton = findViewById(R.id.btn_pay_retry);
		retryButton.setOnClickListener(this);

		stateText.setText(R.string.pay_paying);
		QaManager.getInstance().requestOrderNo(payExtra, new PayOrderCallback(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_turn_return) {
			finish();
		} else if (id == R.id.btn_pay_retry) {
			// The button stays hidden until the next failure shows it again.
			retryButton.setVisibility(View.GONE);
			stateText.setText(R.string.pay_paying);
			QaManager.getInstance().payWithCash(payExtra, new PayResultCallback(payExtra));
		}
	}

	/** The outcome of paying the order: done, or the reason it was not paid. */
	class PayResultCallback implements PayTextListener {
		/**
		 * The extra this attempt was started with; onPay also receives the paid extra separately.
		 */
		final PayExtra extra;

		PayResultCallback(PayExtra extra) {
			this.extra = extra;
		}

		@Override
		public void onPay(String orderNo, PayExtra paid) {
			// On success the screen closes, and orderNo and paid are not used here.
			stateText.setText(R.string.pay_success);
			Toast.makeText(PayActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void onText(String text) {
			// The reason text replaces the paying state, and retry becomes available.
			stateText.setText(text);
			retryButton.setVisibility(View.VISIBLE);
		}
	}
}
