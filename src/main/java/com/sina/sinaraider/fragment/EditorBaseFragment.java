/*
 * Base of the answer editors: subclasses supply the layout, the editor views, the content and the
 * local image paths, and this class runs the title bar, the discard flow and a two-step post.
 * onCreate reads the ids from the launching intent and builds the wait and discard dialogs once;
 * onCreateView wires cancel and send, then lets the subclass build its editor. Send shows the wait
 * dialog and calls submit, which validates and posts the text. AnswerPostCallback then either
 * uploads the images through ImageUploadCallback or goes straight to onPosted, which notifies
 * QaManager and closes. Results from activities launched by the image popup are passed back to it.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.activity.WaitDialog;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.EventKeys;
import com.sina.sinaraider.custom.view.CustomDialog;
import com.sina.sinaraider.custom.view.MessageDialogBuilder;
import com.sina.sinaraider.request.process.AskContentRequests;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.AskContentUploadRequestModel;
import com.sina.sinaraider.returnmodel.AnswerUploadContentModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.tracking.ActivityLifecycleTracker;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.usercredit.ResultWindow;
import com.sina.sinaraider.usercredit.UserActionChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writing an answer to a question (extras question_id, gameId, game_title, as the question list and page start the
 * answer screen): a title bar with cancel and send over the subclass's editor. Send checks the session and the
 * content (4 to 5000 chars, at most 10 images), posts the text (qa/answer_save) and then its images (qa/upload_img,
 * action 2), tells the question lists (QaManager.manualNotifyQaChanged) and closes. Back asks before edited content
 * is dropped.
 */
public abstract class EditorBaseFragment extends AskBaseFragment implements View.OnClickListener {

    /** Where AskFragment and the server put an image in the text. */
    static final String IMAGE_MARK = "[!--IMG_0--]";

    /**
     * Read from the launching intent in onCreate; gameId and questionId are handed to QaManager
     * after a post, and questionId also becomes the request's absId.
     */
    String gameId;
    String questionId;
    String gameTitle;
    /**
     * Set only after the text is saved, from the server's reply; it is used by the image upload
     * and by the change notice.
     */
    String answerId;
    /**
     * Shown when send is allowed, and dismissed on every outcome of submit and of the callbacks.
     */
    protected WaitDialog progressDialog;
    /**
     * Built once in onCreate; create() makes a fresh dialog for each exit that has content.
     */
    private CustomDialog.Builder discardDialog;
    /** The image picker while one was opened, else null. */
    protected ResultWindow popup;

    /** The layout: the title bar's iv_close and tv_send and the editor's own views. */
    protected abstract int getLayoutResId();

    /**
     * Called once per built view, after cancel and send are wired, with the inflated root.
     */
    protected abstract void initEditor(View rootView);

    /** The text as posted, IMAGE_MARK where each local image goes; never null. */
    protected abstract String getContent();

    /** The local image files in the order of their marks. */
    protected abstract List<String> getLocalImages();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        gameId = intent.getStringExtra("gameId");
        questionId = intent.getStringExtra("question_id");
        gameTitle = intent.getStringExtra("game_title");
        progressDialog = new WaitDialog(getActivity());
        progressDialog.setTitleResId(R.string.answer_sending);
        // Confirming drops the content and closes through finishEditor; cancelling only hides the
        // dialog and keeps the editor open.
        discardDialog = new CustomDialog.Builder(getActivity()).setTitle("提示")
                .setMessage(getString(R.string.dialog_quit_edit_content))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishEditor();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needsCreate()) {
            return rootView;
        }
        rootView = inflater.inflate(getLayoutResId(), container, false);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_send).setOnClickListener(this);
        initEditor(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            confirmExit();
        } else if (v.getId() == R.id.tv_send) {
            // The wait dialog and submit run only inside the Runnable handed to UserActionChecker,
            // so nothing is shown until that check lets the action go on.
            new UserActionChecker(getActivity(), new Runnable() {
                @Override
                public void run() {
                    progressDialog.showSafely();
                    submit();
                }
            });
        }
    }

    boolean hasContent() {
        // Unlike submit's check, marks count here: content that is only "[!--IMG_0--]" is still
        // treated as content.
        return !TextUtils.isEmpty(getContent());
    }

    /** Back is this fragment's while there is content to lose and no popup to close first. */
    public boolean hasBackHandler() {
        // For example, with a popup showing this returns false, so the host closes the popup
        // first; with no popup and empty content it is also false, and back takes its default
        // path.
        return getPopup() == null && hasContent();
    }

    /**
     * A back press routed here asks before leaving, or leaves at once when empty; other keys
     * return false so the caller handles them.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        confirmExit();
        return true;
    }

    public Object getPopup() {
        // A popup that exists but is hidden counts as none.
        return popup != null && popup.isShowing() ? popup : null;
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Closes with the same slide-out animation as cancel, but skips the discard question.
     */
    public void onBackPressedDefault() {
        finishEditor();
    }

    private void confirmExit() {
        if (hasContent()) {
            discardDialog.create().show();
        } else {
            finishEditor();
        }
    }

    void finishEditor() {
        getActivity().finish();
        // Replaces the default closing animation; it is called right after finish() so it applies
        // to this close.
        getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from pickers opened by the popup go to it whenever the field is set, even if it
        // is no longer showing.
        if (popup != null) {
            popup.onActivityResult(requestCode, resultCode, data);
        }
    }

    void submit() {
        // The wait dialog is already up when submit runs, so every early return dismisses it
        // first.
        if (!UserManager.getInstance().isLogin()) {
            progressDialog.dismissSafely();
            UserManager.getInstance().doLogin(getActivity());
            return;
        }
        String content = getContent();
        // Marks and surrounding spaces are not counted: "[!--IMG_0--] ab " leaves "ab", length 2,
        // which is refused as too short. The posted content still keeps its marks.
        String checkedContent = content.replace(IMAGE_MARK, "").trim();
        List<String> images = getLocalImages();
        // The first failing rule wins, in the order empty, under 4, over 5000, more than 10
        // images; 0 means accepted. For example, 5001 chars with 11 images gets the length
        // refusal.
        int refusal = 0;
        if (checkedContent.length() == 0) {
            refusal = R.string.toast_post_content_null;
        } else if (checkedContent.length() < 4) {
            refusal = R.string.toast_post_too_little;
        } else if (checkedContent.length() > 5000) {
            refusal = R.string.toast_content_max_len;
        } else if (images.size() > 10) {
            refusal = R.string.toast_post_image_too_many;
        }
        if (refusal != 0) {
            progressDialog.dismissSafely();
            new MessageDialogBuilder(getActivity()).setMessage(refusal, 0).show();
            return;
        }
        AskContentUploadRequestModel request = new AskContentUploadRequestModel(ApiConstants.apiBaseUrl,
                ApiConstants.qaAnswerSavePath);
        request.setGuid(UserManager.getInstance().getCurrentGuid());
        request.setGtoken(UserManager.getInstance().getCurrentGtoken());
        request.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        request.setAbsId(questionId);
        request.setContent(content);
        RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setAsync(true)
                .setReturnDataClassType(ReturnDataClassTypeEnum.object)
                .setReturnModelClass(AnswerUploadContentModel.class);
        // The checked image list is captured in the callback now, so the same list is uploaded
        // later.
        RequestDispatcher.sendRequest(true, 2, request, builder, new AnswerPostCallback(images), null);
    }

    private boolean isGone() {
        // True once the screen is going away; the callbacks then touch no views.
        return isRemoving() || getActivity() == null || getActivity().isFinishing();
    }

    private void showFailure(TaskModel taskModel) {
        // The server's message is preferred; an empty one falls back to http_status_fail.
        String message = taskModel.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.http_status_fail);
        }
        new MessageDialogBuilder(getActivity()).setMessage(message).show();
    }

    /** The text is posted: its images go up next, if the server asked for them. */
    class AnswerPostCallback implements ResultCallBackListener {
        final List<String> images;

        AnswerPostCallback(List<String> images) {
            this.images = images;
        }

        @Override
        public void resultCallBack(TaskModel taskModel) {
            // The screen is already going away, so nothing is shown or dismissed.
            if (isGone()) {
                return;
            }
            AnswerUploadContentModel result = null;
            // A non-success code, or success with no model, goes to showFailure and leaves the
            // editor open for another try.
            if (ApiConstants.successCode.equals(taskModel.getResult())) {
                result = (AnswerUploadContentModel) taskModel.getReturnModel();
            }
            if (result == null) {
                progressDialog.dismissSafely();
                showFailure(taskModel);
                return;
            }
            answerId = result.getAbsId();
            // The upload runs only when both lists are non-empty: the local files and the image
            // list in the server's reply. If either is empty, the answer counts as posted with no
            // upload.
            if (images.size() > 0 && result.getImage().size() > 0) {
                AskContentRequests.submitPairsAction2(answerId, result.getImage(), images, new ImageUploadCallback());
            } else {
                onPosted(R.string.toast_post_success);
            }
        }
    }

    /** The answer stands either way; a failed upload is only told. */
    class ImageUploadCallback implements ResultCallBackListener {
        @Override
        public void resultCallBack(TaskModel taskModel) {
            if (isGone()) {
                progressDialog.dismissSafely();
                return;
            }
            // The upload's outcome only picks the message; the answer is kept and the screen
            // closes either way.
            onPosted(ApiConstants.successCode.equals(taskModel.getResult()) ? R.string.toast_post_success
                    : R.string.toast_answer_images_failed);
        }
    }

    /**
     * The shared end of every successful post: it dismisses the dialog, tracks the event with the
     * game title, shows the message, notifies QaManager with the three ids, and closes.
     */
    void onPosted(int messageResId) {
        progressDialog.dismissSafely();
        Map<String, String> property = new HashMap<String, String>();
        property.put(EventKeys.titleKey, gameTitle);
        ActivityLifecycleTracker.onEvent(getActivity(), EventKeys.answerSubmitEvent, "", property);
        new MessageDialogBuilder(getActivity()).setMessage(messageResId, 0).show();
        QaManager.getInstance().manualNotifyQaChanged(gameId, questionId, answerId);
        finishEditor();
    }
}
