package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.GestureStateRequestModel;
import com.sina.sinaraider.returnmodel.GestureSetModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.PayExtra;
import com.sina.sinaraider.usercredit.UserGestureStatePopup;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * The screen that confirms a payment before it is made, opened with the PayExtra under "extra"
 * (who pays whom, how much, for what), as DonationPopup does. Confirming asks the server whether
 * the tipping password is set: if it is, the password check comes next (GestureVerifyActivity);
 * if not, the user is offered to set it (GestureSettingsActivity). Either carries the payment on.
 */
public class PayConfirmActivity extends RaiderBaseActivity implements View.OnClickListener {

	PayExtra payExtra;
	WaitDialog loadingDialog;
	UserGestureStatePopup gestureStatePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.pay_confirm_activity);
		payExtra = getIntent().getParcelableExtra("extra");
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
			finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
		} else if (id == R.id.btn_pay_confirm) {
			if (loadingDialog == null) {
				loadingDialog = new WaitDialog(this);
			}
			loadingDialog.show();
			requestGestureState();
		}
	}

	/** 查询是否已设置打赏密码 (user/check_own_gpw) */
	void requestGestureState() {
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setAsync(true)
				.setCacheEnabled(false).setShowLoading(false).setConnectTimeout(ApiConstants.connectTimeoutSeconds)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(GestureSetModel.class);
		GestureStateRequestModel model = new GestureStateRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.checkOwnGpwPath);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		RequestDispatcher.sendRequest(true, 1, model, builder, new GestureStateCallback(), null);
	}

	void onGestureState(boolean gestured) {
		if (gestured) {
			goOn(GestureVerifyActivity.class);
			return;
		}
		if (gestureStatePopup == null) {
			gestureStatePopup = new UserGestureStatePopup(this) {
				@Override
				protected void onConfirmed() {
					goOn(GestureSettingsActivity.class);
				}
			};
		}
		gestureStatePopup.show();
	}

	void goOn(Class<?> next) {
		Intent intent = new Intent(this, next);
		intent.putExtra("extra", payExtra);
		startActivity(intent);
		finish();
	}

	class GestureStateCallback implements ResultCallBackListener {
		@SuppressWarnings("rawtypes")
		@Override
		public void resultCallBack(TaskModel taskModel) {
			loadingDialog.dismissSafely();
			if (isFinishing()) {
				return;
			}
			GestureSetModel state = (GestureSetModel) taskModel.getReturnModel();
			if (ApiConstants.successCode.equals(taskModel.getResult()) && state != null) {
				onGestureState(state.getGestured() == 1);
			} else {
				String message = taskModel.getMessage();
				Toast.makeText(PayConfirmActivity.this,
						TextUtils.isEmpty(message) ? getString(R.string.pay_confirm_failed) : message,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
