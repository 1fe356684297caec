/*
 * Reads three extras in onCreate: the PayExtra, the "to" code and the pattern. The code button
 * starts its countdown and asks PhoneCodeRequester for an SMS. The confirm button sends the
 * pattern, phone and code through GestureManager while a WaitDialog is shown. PasswordSetCallback
 * closes the dialog, then either goes on through onPasswordSet or shows why it failed.
 * onPasswordSet prefers the payment whenever an extra is present, and only otherwise looks at the
 * "to" code.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.CodeButton;
import com.sina.sinaraider.request.process.GestureManager;
import com.sina.sinaraider.request.process.PhoneCodeRequester;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.PayExtra;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * Second step of creating the tipping password (the pattern comes from GestureSettingsFragment as
 * "gesturePwd"): the safe phone and its SMS code are sent with the pattern, then the flow goes on
 * where it was headed: the payment of "extra", else the "to" screen (2000 withdraw, 2001 withdraw
 * account).
 */
public class PhoneNumberSetActivity extends RaiderBaseActivity implements View.OnClickListener {

	/** Seconds before another code may be asked for. */
	static final int CODE_INTERVAL = 60;

	/**
	 * Null when the flow is not a payment.
	 */
	private PayExtra payExtra;
	/**
	 * 0 when "to" is missing, and 0 matches no target in onPasswordSet.
	 */
	private int targetType;
	private String gesturePwd;

	private EditText phoneEdit;
	private EditText codeEdit;
	private CodeButton codeButton;
	/**
	 * Made on the first confirm and reused for later attempts.
	 */
	WaitDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.phone_number_set_activity);
		Intent intent = getIntent();
		payExtra = intent.getParcelableExtra("extra");
		targetType = intent.getIntExtra("to", 0);
		gesturePwd = intent.getStringExtra("gesturePwd");

		View titleLayout = findViewById(R.id.title_layout);
		TitleBarUtil.setTitleText(titleLayout, getString(R.string.phone_set_title));
		TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
		TitleBarUtil.setTitleReturnListener(titleLayout, this);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		codeEdit = (EditText) findViewById(R.id.et_code);
		codeButton = (CodeButton) findViewById(R.id.btn_get_code);
		codeButton.setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_turn_return) {
			TitleBarUtil.goBack(this);
		} else if (id == R.id.btn_get_code) {
			// The text is trimmed, so a phone made only of spaces counts as empty and no code is
			// requested.
			String phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, R.string.phone_set_no_phone, Toast.LENGTH_SHORT).show();
				return;
			}
			// The countdown starts before any reply, so it runs even when sending fails;
			// CodeSentCallback only reports the failure.
			codeButton.startCountdown(CODE_INTERVAL);
			PhoneCodeRequester.requestCode(phone, new CodeSentCallback());
		} else if (id == R.id.btn_confirm) {
			String phone = phoneEdit.getText().toString().trim();
			String code = codeEdit.getText().toString().trim();
			// Both fields are required, and the same toast covers either one missing.
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
				Toast.makeText(this, R.string.phone_set_no_code, Toast.LENGTH_SHORT).show();
				return;
			}
			if (loadingDialog == null) {
				loadingDialog = new WaitDialog(this);
			}
			loadingDialog.show();
			GestureManager.getInstance().setGesturePassword(gesturePwd, phone, code, null, new PasswordSetCallback());
		}
	}

	/** The pattern is stored: go on with the payment or the screen the flow was for. */
	void onPasswordSet() {
		Toast.makeText(this, R.string.phone_set_success, Toast.LENGTH_SHORT).show();
		// The payment takes priority over "to". The pattern just stored becomes the extra's
		// gesture code before gotoPay.
		if (payExtra != null) {
			payExtra.setGestureCode(gesturePwd);
			QaManager.getInstance().gotoPay(this, payExtra);
		} else if (targetType == 2000) {
			startActivity(new Intent(this, WithDrawActivity.class));
		} else if (targetType == 2001) {
			startActivity(new Intent(this, WithDrawAccountSettingsActivity.class));
		}
		// The screen closes on every path after success.
		finish();
	}

	class CodeSentCallback implements ResultCallBackListener {
		@SuppressWarnings("rawtypes")
		@Override
		public void resultCallBack(TaskModel taskModel) {
			// Only failures are shown. The server's message is used when present, otherwise the
			// generic text.
			if (!ApiConstants.successCode.equals(taskModel.getResult())) {
				String message = taskModel.getMessage();
				Toast.makeText(PhoneNumberSetActivity.this,
						TextUtils.isEmpty(message) ? getString(R.string.phone_code_send_failed) : message,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	class PasswordSetCallback implements GestureManager.GesturePhoneCallback {
		@Override
		public void onSuccess(TaskModel model) {
			// The dialog is closed before moving on, because onPasswordSet finishes the activity.
			loadingDialog.dismissSafely();
			onPasswordSet();
		}

		@Override
		public void onFailure(TaskModel model) {
			loadingDialog.dismissSafely();
			// On failure the screen stays open with its entries, so the user can correct them and
			// confirm again.
			String message = model.getMessage();
			Toast.makeText(PhoneNumberSetActivity.this,
					TextUtils.isEmpty(message) ? getString(R.string.phone_set_failed) : message, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
