/*
 * Lets the owner reset the gesture pattern by proving control of the bound phone with an SMS code.
 * onCreateView disables the code button and asks BoundPhoneManager for the phone; only a non-empty
 * answer stores boundPhone, masks it for display and enables the button. The get-code button
 * starts a 60-second countdown and requests a code for boundPhone. Confirm checks the typed code,
 * and onCodeChecked either reports the failure or passes phone, code and seed to
 * GestureChangeActivity and closes. Back and the title's return icon both close with the slide-out
 * animation.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.activity.GestureChangeActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.CodeButton;
import com.sina.sinaraider.request.process.BoundPhoneManager;
import com.sina.sinaraider.request.process.PhoneCodeRequester;
import com.sina.sinaraider.returnmodel.VerifyPhoneCodeReturnModel;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * 找回手势密码: an SMS code sent to the bound safe phone proves the owner; the change screen then
 * sets a new pattern with the phone, the code and the seed the check returns.
 */
public class FindPwdFragment extends AskBaseFragment implements View.OnClickListener {

    TextView phoneText;
    EditText codeEdit;
    CodeButton codeButton;
    /**
     * Null until the lookup returns a non-empty phone; confirm refuses to run while it is null.
     */
    String boundPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needsCreate()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.find_pwd_fragment, container, false);
        View titleLayout = rootView.findViewById(R.id.title_layout);
        TitleBarUtil.setTitleText(titleLayout, getString(R.string.find_pwd_title));
        TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
        TitleBarUtil.setTitleReturnListener(titleLayout, this);
        phoneText = (TextView) rootView.findViewById(R.id.tv_bound_phone);
        codeEdit = (EditText) rootView.findViewById(R.id.et_code);
        codeButton = (CodeButton) rootView.findViewById(R.id.btn_get_code);
        codeButton.setOnClickListener(this);
        // Disabled until the bound phone is known, so a code can't be requested for a null phone.
        codeButton.setEnabled(false);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this);

        BoundPhoneManager.requestBoundPhone(new BoundPhoneCallback());
        return rootView;
    }

    class BoundPhoneCallback implements BoundPhoneManager.BoundPhoneCallback {
        @Override
        public void onSuccess(TaskModel taskModel, String phone) {
            // The lookup may answer after the fragment has left its activity; then no view is
            // touched.
            if (getActivity() == null) {
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                phoneText.setText(R.string.find_pwd_no_phone);
                return;
            }
            boundPhone = phone;
            // Masking keeps the first three chars and everything from the eighth on: 13812345678
            // becomes 138****5678. A phone of 7 chars or fewer is shown in full.
            String shown = phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
            phoneText.setText(getString(R.string.find_pwd_phone, shown));
            codeButton.setEnabled(true);
        }

        @Override
        public void onFailure(TaskModel taskModel) {
            if (getActivity() != null) {
                phoneText.setText(R.string.find_pwd_phone_failed);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_turn_return) {
            finishActivity();
        } else if (id == R.id.btn_get_code) {
            // The countdown starts before the request and runs whatever its outcome; a failure
            // only shows a toast.
            codeButton.startCountdown(60);
            PhoneCodeRequester.requestCode(boundPhone, new ResultCallBackListener() {
                @SuppressWarnings("rawtypes")
                @Override
                public void resultCallBack(TaskModel taskModel) {
                    // Success shows nothing; only failures are reported, with the server's message
                    // when there is one.
                    if (getActivity() != null && !ApiConstants.successCode.equals(taskModel.getResult())) {
                        showMessage(taskModel.getMessage(), R.string.phone_code_send_failed);
                    }
                }
            });
        } else if (id == R.id.btn_confirm) {
            final String code = codeEdit.getText().toString().trim();
            // Both are needed; an empty or whitespace-only code is refused locally with no
            // request.
            if (boundPhone == null || TextUtils.isEmpty(code)) {
                Toast.makeText(getActivity(), R.string.find_pwd_no_code, Toast.LENGTH_SHORT).show();
                return;
            }
            PhoneCodeRequester.checkCode(boundPhone, code, new ResultCallBackListener() {
                @SuppressWarnings("rawtypes")
                @Override
                public void resultCallBack(TaskModel taskModel) {
                    // code is final and captured, so the code that was checked is the one passed
                    // on.
                    if (getActivity() != null) {
                        onCodeChecked(code, taskModel);
                    }
                }
            });
        }
    }

    /** A matching code opens the change screen in its reset mode (2005). */
    @SuppressWarnings("rawtypes")
    void onCodeChecked(String code, TaskModel taskModel) {
        VerifyPhoneCodeReturnModel result = (VerifyPhoneCodeReturnModel) taskModel.getReturnModel();
        // A non-success code or a missing model gives check-failed, with the server's message when
        // present. Success with any checkResult other than 1 gives code-wrong; only 1 goes on.
        if (!ApiConstants.successCode.equals(taskModel.getResult()) || result == null) {
            showMessage(taskModel.getMessage(), R.string.find_pwd_check_failed);
        } else if (result.getCheckResult() != 1) {
            showMessage(null, R.string.find_pwd_code_wrong);
        } else {
            Intent intent = new Intent(getActivity(), GestureChangeActivity.class);
            intent.putExtra("to", 2005);
            intent.putExtra("phoneNum", boundPhone);
            intent.putExtra("code", code);
            intent.putExtra("seed", result.getSeed());
            getActivity().startActivity(intent);
            // This screen finishes after starting the change screen, so back from there does not
            // return here.
            getActivity().finish();
        }
    }

    void showMessage(String message, int fallback) {
        // A non-empty message wins; a null or empty one falls back to the given string resource.
        Toast.makeText(getActivity(), TextUtils.isEmpty(message) ? getString(fallback) : message,
                Toast.LENGTH_SHORT).show();
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and closes the same way as the title's return icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return false;
    }

    void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
    }
}
