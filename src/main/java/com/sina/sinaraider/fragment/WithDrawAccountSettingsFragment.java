/*
 * Edits the withdrawal account and the real name. Both fields start from UserStatisticsManager's
 * stored values. A save click checks them and sends them through WithdrawAccountRequester, and the
 * answer decides between finishing with a result and showing the server's message.
 */
package com.sina.sinaraider.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.WithdrawAccountRequester;
import com.sina.sinaraider.sharesdk.AccountInfoManager;
import com.sina.sinaraider.sharesdk.SyncReason;
import com.sina.sinaraider.sharesdk.UserStatisticsManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * 提现账户设置: the payout account and the owner's real name, sent to the server; on success the
 * screen returns RESULT_OK with "payAccount".
 */
public class WithDrawAccountSettingsFragment extends AskBaseFragment implements View.OnClickListener {

    EditText accountEdit;
    EditText realNameEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needsCreate()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.withdraw_account_settings_fragment, container, false);
        View titleLayout = rootView.findViewById(R.id.title_layout);
        TitleBarUtil.setTitleText(titleLayout, getString(R.string.withdraw_account_title));
        TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
        TitleBarUtil.setTitleReturnListener(titleLayout, this);
        accountEdit = (EditText) rootView.findViewById(R.id.et_pay_account);
        realNameEdit = (EditText) rootView.findViewById(R.id.et_pay_real_name);
        // Prefilled, so changing one field does not mean retyping the other.
        accountEdit.setText(UserStatisticsManager.getInstance().getCurrentPayAccount());
        realNameEdit.setText(UserStatisticsManager.getInstance().getCurrentPayRealName());
        rootView.findViewById(R.id.btn_save_account).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Every other click reaching this listener is the save button, the only other view it is
        // set on.
        if (v.getId() == R.id.title_turn_return) {
            getActivity().finish();
            return;
        }
        // Both values are trimmed, so input of only spaces counts as empty; account is final
        // because the callback returns it.
        final String account = accountEdit.getText().toString().trim();
        String realName = realNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(realName)) {
            Toast.makeText(getActivity(), R.string.withdraw_account_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        WithdrawAccountRequester.uploadWithdrawAccount(0, account, realName, null, new ResultCallBackListener() {
            @SuppressWarnings("rawtypes")
            @Override
            public void resultCallBack(TaskModel taskModel) {
                // The answer can arrive after the screen has closed; then nothing is shown or set.
                if (getActivity() == null) {
                    return;
                }
                if (ApiConstants.successCode.equals(taskModel.getResult())) {
                    // On success the account info is refreshed for PAY_ACCOUNT_INFO, then the
                    // trimmed account goes back under "payAccount", which
                    // WithDrawFragment.onActivityResult reads, and the screen closes.
                    AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.PAY_ACCOUNT_INFO);
                    Toast.makeText(getActivity(), R.string.withdraw_account_saved, Toast.LENGTH_SHORT).show();
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("payAccount", account));
                    getActivity().finish();
                } else {
                    // An empty server message falls back to the local failure text.
                    String message = taskModel.getMessage();
                    Toast.makeText(getActivity(),
                            TextUtils.isEmpty(message) ? getString(R.string.withdraw_account_failed) : message,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Back is left to the activity. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
