/*
 * Runs a withdrawal in two steps. confirmWithdraw checks the typed amount against the app config
 * and opens WithDrawTabView with it. onWithDrawConfirmed, the OnWithDrawConfirmListener side, then
 * sends the request and moves to the result screen. payAccount is shared between these steps: it
 * is loaded on resume when empty, replaced by the account screen's result, and shown in the panel
 * and passed to the result screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.activity.WaitDialog;
import com.sina.sinaraider.activity.WithDrawAccountSettingsActivity;
import com.sina.sinaraider.activity.WithDrawRecordListActivity;
import com.sina.sinaraider.activity.WithDrawResultActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.WithDrawTabView;
import com.sina.sinaraider.request.process.WithdrawRequester;
import com.sina.sinaraider.sharesdk.AccountInfoManager;
import com.sina.sinaraider.sharesdk.SyncReason;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.sharesdk.UserStatisticsManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.ConfigurationManager;
import com.sina.sinaraider.util.TitleBarUtil;

import java.math.BigDecimal;

/**
 * 提现: the balance and the payout account, an amount within the configured bounds (withdrawing
 * must be open in the app config), a confirmation panel (WithDrawTabView), then the server's answer
 * (order/withdraw) leads to the result screen or shows why it was refused.
 */
public class WithDrawFragment extends AskBaseFragment
        implements View.OnClickListener, WithDrawTabView.OnWithDrawConfirmListener {

    /** Results come through the activity (it does not pass them to the fragment manager). */
    static final int REQUEST_ACCOUNT = 2001;

    TextView cashText;
    TextView accountText;
    EditText moneyEdit;
    String payAccount;
    /**
     * Created on the first confirmation and reused for later ones.
     */
    WaitDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needsCreate()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.withdraw_fragment, container, false);
        View titleLayout = rootView.findViewById(R.id.title_layout);
        TitleBarUtil.setTitleText(titleLayout, getString(R.string.withdraw_title));
        TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
        TitleBarUtil.setTitleReturnListener(titleLayout, this);
        cashText = (TextView) rootView.findViewById(R.id.tv_withdraw_cash);
        accountText = (TextView) rootView.findViewById(R.id.tv_withdraw_account);
        moneyEdit = (EditText) rootView.findViewById(R.id.et_withdraw_money);
        accountText.setOnClickListener(this);
        rootView.findViewById(R.id.btn_withdraw).setOnClickListener(this);
        rootView.findViewById(R.id.tv_withdraw_records).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so a balance changed elsewhere shows on return.
        cashText.setText(getString(R.string.withdraw_cash, UserManager.getInstance().getCurrentCash().getValue()));
        // Only an empty account is reloaded, so a value delivered by onActivityResult is not
        // overwritten by the stored one.
        if (TextUtils.isEmpty(payAccount)) {
            payAccount = UserStatisticsManager.getInstance().getCurrentPayAccount();
        }
        accountText.setText(TextUtils.isEmpty(payAccount) ? getString(R.string.withdraw_no_account)
                : getString(R.string.withdraw_account, payAccount));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_turn_return) {
            getActivity().finish();
        } else if (id == R.id.tv_withdraw_account) {
            // Started from the activity rather than the fragment, so the activity receives the
            // request code unchanged as REQUEST_ACCOUNT.
            getActivity().startActivityForResult(new Intent(getActivity(), WithDrawAccountSettingsActivity.class),
                    REQUEST_ACCOUNT);
        } else if (id == R.id.tv_withdraw_records) {
            startActivity(new Intent(getActivity(), WithDrawRecordListActivity.class));
        } else if (id == R.id.btn_withdraw) {
            confirmWithdraw();
        }
    }

    void confirmWithdraw() {
        ConfigurationManager config = ConfigurationManager.getInstance();
        // While withdrawing is closed, the configured note is shown and the amount is not checked.
        if (!config.withdrawCash()) {
            toast(config.getAppConfigCashNote());
            return;
        }
        BigDecimal money;
        try {
            // The amount is cut, not rounded, to two places: "12.345" becomes 12.34 and "12"
            // becomes 12.00; empty or non-numeric text throws NumberFormatException.
            money = new BigDecimal(moneyEdit.getText().toString().trim()).setScale(2, BigDecimal.ROUND_DOWN);
        } catch (NumberFormatException e) {
            toast(getString(R.string.withdraw_money_invalid));
            return;
        }
        // compareTo ignores scale, so 10.00 equals 10; an amount equal to the minimum or the
        // maximum passes, and only one below or above is refused.
        if (money.compareTo(new BigDecimal(config.getMinWithdraw().getValue())) < 0) {
            toast(getString(R.string.withdraw_money_min, config.getMinWithdraw().getShortValue()));
            return;
        }
        if (money.compareTo(new BigDecimal(config.getMaxWithdraw().getValue())) > 0) {
            toast(getString(R.string.withdraw_money_max, config.getMaxWithdraw().getShortValue()));
            return;
        }
        // The panel gets the two-decimal string, and an empty string when no account is set.
        WithDrawTabView confirmView = WithDrawTabView.newInstance(money.toString(),
                TextUtils.isEmpty(payAccount) ? "" : payAccount);
        // The panel gets this fragment as its target; onWithDrawConfirmed below is this fragment's
        // confirm callback.
        confirmView.setTargetFragment(this, 0);
        // commitAllowingStateLoss commits even after the activity's state is saved, at the cost of
        // losing the panel on restore.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.content_frame, confirmView, WithDrawTabView.Constants.FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onWithDrawConfirmed(final String money) {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(getActivity());
        }
        loadingDialog.show();
        WithdrawRequester.withdraw(money, new ResultCallBackListener() {
            @SuppressWarnings("rawtypes")
            @Override
            public void resultCallBack(TaskModel taskModel) {
                // Dismissed before the activity check, so the dialog closes even when the answer
                // comes after the screen is gone.
                loadingDialog.dismissSafely();
                if (getActivity() == null) {
                    return;
                }
                if (ApiConstants.successCode.equals(taskModel.getResult())) {
                    // the balance has changed
                    AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.DONATE_INFO);
                    Intent intent = new Intent(getActivity(), WithDrawResultActivity.class);
                    // The result screen gets the confirmed money string and the account held at
                    // that moment.
                    intent.putExtra("money", money);
                    intent.putExtra("account", payAccount);
                    getActivity().startActivity(intent);
                    // Finishing removes this form, so going back from the result screen does not
                    // return to it.
                    getActivity().finish();
                } else {
                    String message = taskModel.getMessage();
                    toast(TextUtils.isEmpty(message) ? getString(R.string.withdraw_failed) : message);
                }
            }
        });
    }

    void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with data changes payAccount; onResume then shows it.
        if (requestCode == REQUEST_ACCOUNT && resultCode == Activity.RESULT_OK && data != null) {
            payAccount = data.getStringExtra("payAccount");
        }
    }

    /** Back is left to the activity. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
