/*
 * Shows the first step of setting a gesture password. onCreate keeps the optional PayExtra and the
 * "to" mode from the intent. The lock view is wired to GestureSettingsLockListener and
 * GestureSettingsSetListener. A matched drawing reaches goToPhoneNumberSet, which passes the
 * pattern and those extras on to PhoneNumberSetActivity. Both the title back button and the back
 * key open a confirm dialog, whose buttons either finish the activity or just dismiss the dialog.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sinaraider.activity.PhoneNumberSetActivity;
import com.sina.sinaraider.custom.gesturelock.GestureLockSetView;
import com.sina.sinaraider.custom.gesturelock.base.GestureLockPreViewGroup;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.PayExtra;
import com.sina.sinaraider.util.TitleBarUtil;

public class GestureSettingsFragment extends AskBaseFragment
        implements View.OnClickListener {

    private View titleLayout;
    private PayExtra payExtra;
    /**
     * Is 0 when the intent has no "to" extra, and only a nonzero value is passed on to the next
     * screen.
     */
    private int targetType;

    GestureLockSetView lockSetView;
    TextView hintText;
    TextView errorHintText;
    /**
     * A new builder is made on every showExitDialog call.
     */
    private com.sina.sinaraider.custom.view.CustomDialog.Builder confirmDialog;
    private GestureLockPreViewGroup preViewGroup;
    // 输入处错误动画
    com.sina.sinaraider.custom.anim.ShakeAnimator errorAnim;

    private static String step1Hint = "Step1:绘制手势密码";
    /**
     * Is package-private so that GestureSettingsSetListener can show it from onFailed.
     */
    static String step1RedrawHint = "Step1:再次绘制手势密码";

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        // Without an intent, payExtra stays null and targetType stays 0, so goToPhoneNumberSet
        // adds neither extra.
        if (getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            payExtra = intent.getParcelableExtra("extra");
            targetType = intent.getIntExtra("to", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (!needsCreate()) {
            view = rootView;
        } else {
            rootView = inflater.inflate(R.layout.gesturesettings_fragment, container, false);
            initViews(rootView);
            view = rootView;
        }
        return view;
    }

    private void initViews(View rootView) {
        initTitleBar(rootView);
        hintText = (TextView) rootView.findViewById(R.id.tv_hint);
        // The step-1 prompt is set once here and is only replaced by the redraw prompt from the
        // set listener.
        hintText.setText(step1Hint);
        errorHintText = (TextView) rootView.findViewById(R.id.tv_error_hint);
        lockSetView = (GestureLockSetView) rootView.findViewById(R.id.gesture_lock_set_view);
        preViewGroup = (GestureLockPreViewGroup) rootView
                .findViewById(R.id.gesture_lock_preview_group);
        lockSetView.setPreviewView(preViewGroup);
        lockSetView.setCompleteListener(new GestureSettingsLockListener(this));

        lockSetView.setListener(new GestureSettingsSetListener(this));
    }

    /**
     * 进入手机设置页面reset
     * 
     * @param password
     */
    void goToPhoneNumberSet(String password) {
        // The pattern is always sent as "gesturePwd", while "extra" and "to" are added only when
        // present. This activity is then finished so it is not left on the back stack.
        Intent intent = new Intent(getActivity(), PhoneNumberSetActivity.class);
        if (payExtra != null) {
            intent.putExtra("extra", payExtra);
        }
        if (targetType != 0) {
            intent.putExtra("to", targetType);
        }
        intent.putExtra("gesturePwd", password);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    private void initTitleBar(View rootView) {
        titleLayout = rootView.findViewById(R.id.title_layout);
        TitleBarUtil.setTitleText(titleLayout, "打赏密码设置");
        TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
        TitleBarUtil.setTitleReturnListener(titleLayout, this);
    }

    @Override
    public void onClick(View v) {
        // Leaving is not immediate: the user must confirm in the dialog.
        if (v.getId() == R.id.title_turn_return) {
            showExitDialog("确定放弃设置打赏密码？");
        }
    }

    private void showExitDialog(String msg) {
        // The positive button leaves through finishActivity, while the negative button only
        // dismisses the dialog.
        confirmDialog = new com.sina.sinaraider.custom.view.CustomDialog.Builder(getActivity()).setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定",
                        new ExitSettingsDialogListener(this))
                .setNegativeButton("取消", new CancelSettingsDialogListener(this));

        confirmDialog.create().show();
    }

    /**
     * Returns true for any key code, and only the back key opens the exit dialog.
     */
    public boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog("确定放弃设置打赏密码？");
        }
        return true;
    }

    /**
     * Called by ExitSettingsDialogListener. finish() comes before the transition override so the
     * slide-out plays on exit.
     */
    protected void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
    }
}
