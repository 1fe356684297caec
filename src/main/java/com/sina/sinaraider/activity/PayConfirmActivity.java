/*
 * Shows to whom and how much the PayExtra pays. On confirm it runs a GestureStateCheck, whose goOn
 * opens whichever screen the check picks with the same extra and then closes this one. The check
 * is made on the first tap and reused on later taps, so repeated taps all go through one instance.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.PayExtra;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * The screen that confirms a payment before it is made, opened with the PayExtra under "extra"
 * (who pays whom, how much, for what), as DonationPopup does. Confirming asks the server whether
 * the tipping password is set: if it is, the password check comes next (GestureVerifyActivity);
 * if not, the user is offered to set it (GestureSettingsActivity). Either carries the payment on.
 */
public class PayConfirmActivity extends RaiderBaseActivity implements View.OnClickListener {

	PayExtra payExtra;
	GestureStateCheck gestureStateCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.pay_confirm_activity);
		payExtra = getIntent().getParcelableExtra("extra");
		// A missing extra closes the screen before any view reads from it.
		if (payExtra == null) {
			finish();
			return;
		}
		View titleLayout = findViewById(R.id.title_layout);
		TitleBarUtil.setTitleText(titleLayout, getString(R.string.pay_confirm_title));
		TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
		TitleBarUtil.setTitleReturnListener(titleLayout, this);
		((TextView) findViewById(R.id.tv_pay_to)).setText(getString(R.string.pay_confirm_to, payExtra.getToWhoNamed()));
		((TextView) findViewById(R.id.tv_pay_money)).setText(getString(R.string.pay_confirm_money,
				payExtra.getMoney().getValue()));
		findViewById(R.id.btn_pay_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_turn_return) {
			TitleBarUtil.goBack(this);
		} else if (id == R.id.btn_pay_confirm) {
			if (gestureStateCheck == null) {
				gestureStateCheck = new GestureStateCheck(this) {
					@Override
					protected void goOn(Class<?> next) {
						// next comes from the check. The extra is passed on under the same "extra"
						// key, so the next step can carry the payment on.
						Intent intent = new Intent(PayConfirmActivity.this, next);
						intent.putExtra("extra", payExtra);
						startActivity(intent);
						// finish means that back from the next step does not return to the confirm
						// screen.
						finish();
					}
				};
			}
			gestureStateCheck.request();
		}
	}
}
