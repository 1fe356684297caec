/*
 * Shows the screen for drawing a new gesture password. onCreate reads the mode from the "to" extra
 * along with the credentials that mode needs, and finishes the activity when they are missing.
 * onCreateView sets up the lock view with a four-point minimum and attaches
 * GestureChangeLockListener and GestureChangeSetListener. When the set listener reports a match,
 * it calls submitPassword, which shows a wait dialog and sends the pattern through GestureManager.
 * The callback for the chosen mode later dismisses that dialog and reports through showTip or
 * closeActivity.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.sinaraider.activity.WaitDialog;
import com.sina.sinaraider.custom.gesturelock.GestureLockSetView;
import com.sina.sinaraider.custom.gesturelock.base.GestureLockPreViewGroup;
import com.sina.sinaraider.custom.view.MessageDialogBuilder;
import com.sina.sinaraider.request.process.GestureManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手势密码绘制
 */
public class GestureChangeFragment extends AskBaseFragment implements View.OnClickListener {

    private View titleLayout;
    /**
     * Null until the first submitPassword call, which creates it. The GestureChangeBy*Callback
     * classes dismiss it.
     */
    protected WaitDialog loadingDialog;
    GestureLockSetView gestureLockSetView;
    private GestureLockPreViewGroup preViewGroup;

    private String drawNewHint = "绘制新手势密码";
    String redrawHint = "再次绘制手势密码";
    TextView hintText;
    TextView errorHintText;

    private MessageDialogBuilder tipView;
    /**
     * Holds the mode from the "to" extra, and is 0 when the extra is absent. In submitPassword,
     * 2005 and 2004 select the two GestureManager calls, and any other value sends nothing.
     */
    private int targetType;
    private String oldPassword;
    private String phoneNumber;
    private String verifyCode;
    private String seed;
    private List<Integer> firstPattern = new ArrayList<Integer>();
    private List<Integer> confirmPattern = new ArrayList<Integer>();
    com.sina.sinaraider.custom.anim.ShakeAnimator shakeAnimator;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // When needsCreate() is false, the existing rootView is returned as is, keeping the lock
        // view and listeners from the first inflation.
        if (!needsCreate()) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.gesture_change_fragment, container, false);
            initViews(rootView);
            return rootView;
        }
    }

    private void initIntent() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            oldPassword = intent.getStringExtra("oldgpw");
            targetType = intent.getIntExtra("to", 0);
            // Mode 2004 needs the old gesture password, so without the "oldgpw" extra the activity
            // is finished.
            if (targetType == 2004) {
                if (oldPassword == null) {
                    getActivity().finish();
                }
            }
            // Mode 2005 needs the phone number, code and seed together, so if any of them is
            // missing the activity is finished.
            if (targetType == 2005) {
                phoneNumber = intent.getStringExtra("phoneNum");
                verifyCode = intent.getStringExtra("code");
                seed = intent.getStringExtra("seed");
                if (phoneNumber == null || verifyCode == null || seed == null) {
                    getActivity().finish();
                }
            }
        }
    }

    private void initViews(View rootView) {
        initTitleBar(rootView);
        hintText = (TextView) rootView.findViewById(R.id.tv_hint_set);
        errorHintText = (TextView) rootView.findViewById(R.id.tv_error_hint_set);
        gestureLockSetView = (GestureLockSetView) rootView.findViewById(R.id.gesture_lock_set_view);
        preViewGroup = (GestureLockPreViewGroup) rootView
                .findViewById(R.id.gesture_lock_preview_group);
        gestureLockSetView.setPreviewView(preViewGroup);
        setupLockView();

        // The returned array is read as width at index 0 and height at index 1, and the lock
        // view's layout params are replaced with these values.
        int[] pix = AppUtil.getScaledSize(getActivity(), 1, 1, 1, 0, 40, 40);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pix[0], pix[1]);
        gestureLockSetView.setLayoutParams(params);
    }

    private void setupLockView() {
        hintText.setText(drawNewHint);
        // There is no upper limit on points, so only the minimum of 4 constrains a drawing.
        // GestureChangeLockListener reads getMinSize() for its error text, which keeps the text in
        // step with this setting.
        gestureLockSetView.setMaxPoints(Integer.MAX_VALUE);
        gestureLockSetView.setMinSize(4);

        // The complete listener shows the minimum-points error. The set listener handles the
        // redraw prompt, a match and a mismatch.
        gestureLockSetView.setCompleteListener(new GestureChangeLockListener(this));
        gestureLockSetView.setListener(new GestureChangeSetListener(this));
    }

    void showTip(String message) {
        // The builder is created once and reused, so each later tip replaces the message on the
        // same builder.
        if (tipView == null) {
            tipView = new MessageDialogBuilder(getActivity());
        }
        tipView.setMessage(message);
        tipView.show();
    }

    /**
     * first holds the chosen point ids joined as digits; for example, ids [1,2,5,9] arrive as
     * "1259".
     */
    void submitPassword(String first) {

        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(getActivity());
        }
        loadingDialog.show();
        // Each path gets its own callback, and both callbacks dismiss loadingDialog when the
        // request finishes.
        if (targetType == 2005) {
            GestureManager.getInstance().setGesturePassword(first, phoneNumber, verifyCode, seed,
                    new GestureChangeByPhoneCallback(this));
        } else
            if (targetType == 2004) {
            GestureManager.getInstance().setPhoneNumber(oldPassword, first, seed,
                    new GestureChangeByOldPwdCallback(this));
        }
    }

    private void initTitleBar(View rootView) {
        titleLayout = rootView.findViewById(R.id.title_layout);
        TitleBarUtil.setTitleText(titleLayout, "修改手势密码");
        TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
        TitleBarUtil.setTitleReturnListener(titleLayout, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_turn_return) {
            finishWithTransition();
        }
    }

    final void closeActivity() {
        getActivity().finish();
    }

    /**
     * Returns true for any key code, so the key is always reported as handled. Only KEYCODE_BACK
     * triggers the animated finish.
     */
    public boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithTransition();
        }
        return true;
    }

    /**
     * finish() is called first, and overridePendingTransition then applies the slide-out animation
     * to this activity's exit.
     */
    protected void finishWithTransition() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
    }
}
