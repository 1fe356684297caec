/*
 * Checks the user's gesture password before a payment or a protected screen. onCreate reads the
 * optional PayExtra and the "to" mode. Each completed drawing goes through
 * GestureVerifyLockListener to verifyPassword, which shows a wait dialog and asks GestureManager
 * to check it with a GestureVerifyCallback. handleVerified then either starts payment with the
 * drawn pattern when a PayExtra is present, or opens the screen chosen by the mode, and finishes
 * this activity in every case.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.sinaraider.activity.FindPwdActivity;
import com.sina.sinaraider.activity.GestureChangeActivity;
import com.sina.sinaraider.activity.WaitDialog;
import com.sina.sinaraider.activity.WithDrawAccountSettingsActivity;
import com.sina.sinaraider.activity.WithDrawActivity;
import com.sina.sinaraider.custom.dialog.OneButtonPopup;
import com.sina.sinaraider.custom.gesturelock.StatusColorGestureLockViewGroup;
import com.sina.sinaraider.request.process.GestureManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.PayExtra;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码验证，可以用于提现，提现设置，支付打赏验证
 */
public class GestureVerifyFragment extends AskBaseFragment implements View.OnClickListener {
    private View titleLayout;
    private TextView hintText, forgetPwdText;
    TextView errorHintText;

    private PayExtra payExtra;
    private int targetType;
    /**
     * Null until the first verifyPassword call creates it, and reused after that.
     */
    protected WaitDialog loadingDialog;
    StatusColorGestureLockViewGroup lockView;

    private String verifyOldHint = "为了您的帐户资金安全，请输入原手势密码";
    private String payHint = "为了您的帐户资金安全，请输入打赏手势密码";
    private List<Integer> patternList = new ArrayList<Integer>();
    /**
     * Replaced by GestureVerifyLockListener with the ids of the latest drawing. payWithGesture
     * rebuilds the gesture code from this list.
     */
    List<Integer> inputPattern = new ArrayList<Integer>();


    /**
     * isGuardActive reports true only when this popup exists and is showing.
     */
    OneButtonPopup lockGuard;
    int maxAttempts = 5;
    int remainingTries;
    com.sina.sinaraider.custom.anim.ShakeAnimator errorAnim;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            payExtra = intent.getParcelableExtra("extra");
            // Is 0 when the extra is absent. handleVerified compares it with 2000, 2001, 2004 and
            // 2005 to pick the next screen.
            targetType = intent.getIntExtra("to", 0);
        }

        initPattern();
    }

    private void initPattern() {
        for (int i = 0; i < 4; i++) {
            patternList.add(i + 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view;
        if (!needsCreate()) {
            view = rootView;
        } else {
            rootView = inflater.inflate(R.layout.gesture_verify_fragment, container, false);
            initViews(rootView);
            view = rootView;
        }
        return view;
    }

    private void initViews(View rootView) {
        initTitleBar(rootView);
        hintText = (TextView) rootView.findViewById(R.id.tv_hint_verify);
        errorHintText = (TextView) rootView.findViewById(R.id.tv_error_hint);
        forgetPwdText = (TextView) rootView.findViewById(R.id.tv_forget_pwd);
        // setFlags replaces the paint's flags with the underline flag alone, so the
        // forgot-password text is drawn underlined.
        forgetPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        lockView = (StatusColorGestureLockViewGroup) rootView.findViewById(R.id.getsture_lock);
        // Mode 2004 shows the original-password prompt, and every other mode, including payment,
        // shows the other prompt.
        if (targetType == 2004) {
            hintText.setText(verifyOldHint);
        } else {
            hintText.setText(payHint);
        }
        // A drawing needs at least 3 points, and the view allows effectively unlimited tries.
        lockView.setMinPointCount(3);
        lockView.setMaxTryCount(Integer.MAX_VALUE);
        remainingTries = maxAttempts;

        lockView.setOnGestureListener(new GestureVerifyLockListener(this));
        forgetPwdText.setOnClickListener(this);
    }

    void verifyPassword(String pw) {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(getActivity());
        }
        loadingDialog.show();
        // The fragment and pw are both handed to the callback along with the request.
        GestureManager.getInstance().verifyGesture(pw, new GestureVerifyCallback(this, pw));


    }

    final void closeActivity() {
        getActivity().finish();
    }

    /**
     * 验证成功处理
     */
    void handleVerified(String pw) {
        // A PayExtra takes priority over the mode, so payment starts and no mode screen opens. If
        // there is no PayExtra and the mode is 0 or unrecognised, nothing opens and the activity
        // simply finishes.
        if (payExtra != null) {
            payWithGesture();
        } else {
            if (targetType != 0) {
                if (targetType == 2000) {
                    // 进入提现页面
                    Intent nextIntent = new Intent(getActivity(), WithDrawActivity.class);
                    getActivity().startActivity(nextIntent);
                } else if (targetType == 2001) {
                    // 进入提现帐号设置页面
                    Intent nextIntent = new Intent(getActivity(), WithDrawAccountSettingsActivity.class);
                    getActivity().startActivity(nextIntent);
                } else if (targetType == 2004) {
                    // 进入手势密码修改页面
                    Intent nextIntent = new Intent(getActivity(), GestureChangeActivity.class);
                    // The verified password is passed on as "oldgpw", which GestureChangeFragment
                    // requires in mode 2004 or it finishes at once.
                    nextIntent.putExtra("to", 2004);
                    nextIntent.putExtra("oldgpw", pw);
                    getActivity().startActivity(nextIntent);
                } else if (targetType == 2005) {
                    // 进入新手势密码设置页面
                    Intent nextIntent = new Intent(getActivity(), GestureChangeActivity.class);
                    nextIntent.putExtra("to", 2005);
                    getActivity().startActivity(nextIntent);
                }
            }
        }
        // Reached on every path, so this screen closes whether or not a next screen was started.
        getActivity().finish();
    }

    private void payWithGesture() {
        if (payExtra != null) {
            StringBuilder sb = new StringBuilder();
            // Uses inputPattern rather than the pw string, though both come from the same drawing.
            // The digits are joined with no separator; for example, [1,4,7,8] gives "1478".
            for (Integer digit : inputPattern) {
                sb.append(digit);
            }
            payExtra.setGestureCode(sb.toString());
            QaManager.getInstance().gotoPay(getActivity(), payExtra);
        }
    }

    private void initTitleBar(View rootView) {
        titleLayout = rootView.findViewById(R.id.title_layout);
        TitleBarUtil.setTitleText(titleLayout, "密码验证");
        TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
        TitleBarUtil.setTitleReturnListener(titleLayout, this);
    }

    public boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isGuardActive()) {
                if (lockGuard == null || !lockGuard.isShowing()) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void finishActivity() {
        if (payExtra != null) {
            // The cancel toast is shown only when a payment was pending. finish() comes before the
            // transition override so the slide-out applies.
            Toast.makeText(getActivity(), "支付已取消", Toast.LENGTH_SHORT).show();
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_turn_return) {
            finishActivity();
        } else if (id == R.id.tv_forget_pwd) {
            goToFindPwd();
        }
    }

    /**
     * 进入找回密码界面
     */
    private void goToFindPwd() {
        Intent intent = new Intent(getActivity(), FindPwdActivity.class);
        getActivity().startActivity(intent);
        // The verify screen is finished so that coming back from password recovery does not land
        // here.
        getActivity().finish();
    }


    public boolean isGuardActive() {
        return (lockGuard != null) && lockGuard.isShowing();
    }

    /**
     * Leaves the screen with the same cancel handling as the title back button.
     */
    public void goBack() {
        finishActivity();
    }
}
