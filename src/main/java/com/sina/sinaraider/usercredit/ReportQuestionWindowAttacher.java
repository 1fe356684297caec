/*
 * Window attacher that lets the user report the item identified by mark under one of five
 * categories. A category click wraps a ReportRunnable in a NetworkGuard. When that runnable runs,
 * it dismisses the window and calls submitReport, which builds a ReportRequestModel from login
 * credentials, the category ordinal, mark and target. ReportResultCallback then turns the reply
 * into a long toast while the activity is still alive. setMark must be called before a category is
 * chosen, or no request is sent.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.windowattacher.WindowAttacher;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.ReportRequestModel;
import com.sina.sinaraider.returnmodel.EmptyReturnModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

public class ReportQuestionWindowAttacher extends WindowAttacher implements View.OnClickListener {

    /**
     * Sent as the request target; it stays -1 with the three-argument constructor, while the
     * one-argument constructor sets it to 0.
     */
    protected int target = -1;
    protected String mark;
    ReportRequestModel request;

    public ReportQuestionWindowAttacher(Activity activity) {
        this(activity, R.layout.report_windowattacher, R.id.popup_animation_layout);
        this.target = 0;
    }

    public ReportQuestionWindowAttacher(Activity activity, int layoutResId, int animationLayoutId) {
        super(activity, layoutResId, animationLayoutId);
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    @Override
    public void setupLayout(View layout) {
        // The root layout gets its own listener, apart from the five category views, which all
        // share onClick; cancel gets a dismiss listener instead.
        layout.setOnClickListener(new NoOpClickListener(this));
        layout.findViewById(R.id.others).setOnClickListener(this);
        layout.findViewById(R.id.guanggao).setOnClickListener(this);
        layout.findViewById(R.id.seqing).setOnClickListener(this);
        layout.findViewById(R.id.pianzi).setOnClickListener(this);
        layout.findViewById(R.id.fandang).setOnClickListener(this);
        layout.findViewById(R.id.cancel).setOnClickListener(new ReportQuestionDismissListener(this));
    }

    @Override
    public void updateLayout(View rootView) {
        super.updateLayout(rootView);
    }

    @Override
    public void onClick(View v) {

        Type type = null;
        int id = v.getId();
        if (R.id.others == id) {
            type = Type.其他;
        } else if (R.id.guanggao == id) {
            type = Type.广告;
        } else if (R.id.seqing == id) {
            type = Type.色情;
        } else if (R.id.pianzi == id) {
            type = Type.骗子;
        } else if (R.id.fandang == id) {
            type = Type.反动;
        }

        // An id matching none of the five views leaves type null, and submitReport then sends
        // nothing.
        new NetworkGuard(getActivity(), new ReportRunnable(type));
    }

    protected void submitReport(Type type) {

        // A null or empty mark never sends a request; it shows a short toast only in debug logging
        // mode.
        if (mark == null || mark.length() == 0) {
            if (SinaEngine.debugLog) {
                Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), "请求失败：缺少absId", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        else if (type != null) {
            String baseUrl = ApiConstants.apiBaseUrl;
            String path = ApiConstants.complaintAddPath;
            request = new ReportRequestModel(baseUrl, path);
            // Credentials are attached only for a logged-in user; otherwise the report goes out
            // without them.
            if (UserManager.getInstance().isLogin()) {
                request.setGuid(UserManager.getInstance().getCurrentGuid());
                request.setGtoken(UserManager.getInstance().getCurrentGtoken());
                request.setDeadline(UserManager.getInstance().getCurrentDeadLine());
            }
            // The ordinal is what the server receives, so reordering Type changes the numbers
            // sent: 其他 is 0 and 反动 is 4.
            request.setType(type.ordinal());
            request.setMark(this.mark);
            request.setTarget(target);

            // Every report is a fresh GET with caching switched off and an error toast requested
            // on failure.
            RequestBuilder builder = new RequestBuilder()
                    .setHttpType(HttpTypeEnum.get)
                    .setShowErrorToast(true)
                    .setUseCache(false)
                    .setRefreshCache(false)
                    .setCacheTime(120)
                    .setReturnDataClassType(ReturnDataClassTypeEnum.generic)
                    .setReturnModelClass(EmptyReturnModel.class);
            RequestDispatcher.sendRequest(true, request, builder, new ReportResultCallback(), null);
        }
    }

    class ReportRunnable implements Runnable {

        Type type;

        public ReportRunnable(Type type) {
            this.type = type;
        }

        @Override
        public void run() {
            // Dismisses first and then submits, so the window closes before the request is even
            // built.
            dismiss();
            submitReport(this.type);
        }
    }

    class ReportResultCallback implements ResultCallBackListener {

        public ReportResultCallback() {
        }

        @Override
        public void resultCallBack(TaskModel taskModel) {
            boolean isSuccess = false;
            String message = null;
            // Success needs a non-null return model and a result equal to the success code,
            // ignoring case; any other result keeps the server message for the toast.
            if (taskModel.getReturnModel() != null && (EmptyReturnModel) taskModel.getReturnModel() != null) {
                if (ApiConstants.successCode.equalsIgnoreCase(taskModel.getResult())) {
                    isSuccess = true;
                }
                else {
                    message = taskModel.getMessage();
                }
            }

            // No toast is shown once the activity is gone or finishing; a failure with an empty
            // message falls back to an unknown-reason text.
            if (getActivity() != null && !getActivity().isFinishing()) {
                String msg;
                if (isSuccess) {
                    msg = "举报成功";
                }
                else {
                    if (message != null && message.length() > 0) {
                        msg = "举报失败：" + message;
                    }
                    else {
                        msg = "举报失败：未知原因";
                    }
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    enum Type {
        其他, 广告, 色情, 骗子, 反动
    }
}
