/*
 * Hosts the ask/answer screen. It reads game and question ids from the launching intent and puts
 * an editor child and, when no game is fixed yet, a game-picker child into one container. Choosing
 * a game goes through setGame, which updates the title bar and gameType and hides the picker
 * again; the editing flag tracks whether the editor is in front. A submit checks login, game and
 * content, posts the text through AskPostCallback, then uploads local images through
 * ImageUploadCallback, keeping pendingUpload so a failed upload can be retried from a dialog.
 * Success clears the draft, may open the question detail page and finishes the activity.
 */
package com.sina.sinaraider.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.overlay.ApplicationUncaughtHandler;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.activity.WaitDialog;
import com.sina.sinaraider.tracking.ActivityLifecycleTracker;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.EventKeys;
import com.sina.sinaraider.custom.view.MessageDialogBuilder;
import com.sina.sinaraider.custom.view.CustomDialog;
import com.sina.sinaraider.request.process.AskContentRequests;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.request.process.QADraftManager;
import com.sina.sinaraider.request.process.UserGuideSettings;
import com.sina.sinaraider.returnmodel.AskUploadContentModel;
import com.sina.sinaraider.returnmodel.ItemTextBundle;
import com.sina.sinaraider.returnmodel.QADraftModel;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.ConfigurationManager;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.usercredit.UserActionChecker;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.util.BitmapUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提问类
 */
public final class AskFragment extends AskBaseFragment implements View.OnClickListener {

    /** 关闭按钮 */
    private ImageView closeButton;
    /** 提交按钮 */
    private TextView sendButton;
    /** 游戏名称 */
    private TextView gameTitleView;
    /** 游戏名称布局 */
    private View gameTitleLayout;
    /**
     * Arrow beside the game title: hidden when game choice is restricted; otherwise it shows the
     * plain icon while a game is selected and a flipped copy while none is.
     */
    private ImageView arrowView;

    /**
     * 读取的参数
     */
    /** 游戏name */
    String gameTitle;
    /** 游戏id */
    String gameId;
    /** 如果是回答,只关注一个问题id */
    private String questionId;
    /**
     * Text from the "qa_content" intent extra; it is only handed out through getQaContent.
     */
    private String qaContent;
    /**
     * Cleared and refilled from the "qa_array" extra in readIntentArgs, so it is never null and
     * stays empty when the extra is missing or empty.
     */
    private ArrayList<String> qaImages = new ArrayList<String>();

    /** 游戏类型 */
    /** 有游戏id为常规游戏 */
    private final String NOTMAL_GAME = "notmal_game";
    /**
     * Set by updateGameTitle to "default_game" (no id), OTHER_GAME (id "2031") or NOTMAL_GAME (any
     * other id); the getters and submitQuestion branch on it.
     */
    public String gameType = "default_game";
    /** 其他游戏 */
    private final String OTHER_GAME = "other_game";

    /** 回答模式或提问模式 */
    private int questionMode = 0;
    /**
     * Reply model of the last successful post; openQuestionDetail reads its id, so it must be set
     * before that runs.
     */
    private AskUploadContentModel uploadResult = null;

    /**
     * Builders are made once in initDialogs, and create() is called on each show.
     */
    private CustomDialog.Builder discardDialog;
    private CustomDialog.Builder retryDialog;
    protected WaitDialog progressDialog;
    private CustomDialog.Builder unfinishedDialog;

    /**
     * Draft loaded by checkDraft; RestoreDraftListener reads its game and text, so it is non-null
     * whenever the restore dialog was offered.
     */
    QADraftModel draft = null;
    /**
     * True while the editor, not the picker, is in front; isGameSelected depends on it.
     */
    boolean editing = false;

    AskEditFragment contentFragment;
    /**
     * Only created when game choice is not restricted; callers check isChooseRestricted before
     * touching it.
     */
    private GameChooseFragment gamePickerFragment;
    OperationGuideFragment guideHelper;
    /**
     * Question id, server image URLs and local paths of the last successful post, kept for a retry
     * and for deleting the local files.
     */
    PendingUpload pendingUpload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the default handler for uncaught exceptions on every thread of the process,
        // tied to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(getActivity()));
        // Assume the editor is in front; showContentFragments sets this back to false when it also
        // adds the picker.
        editing = true;
        // Must run before showContentFragments, which checks gameId.
        readIntentArgs();
        initDialogs();
        // 显示选择游戏还是内容页面
        showContentFragments();
    }

    /** 清除草稿并删除临时图片 */
    final void clearDraft() {
        // Same fixed key that checkDraft reads, so there is only one question draft.
        QADraftManager.removeDraft("question_draft_id");
        deleteTempImages();
    }

    private void readIntentArgs() {
        if (getActivity().getIntent() != null) {
            gameId = getActivity().getIntent().getStringExtra("game_id");
            gameTitle = getActivity().getIntent().getStringExtra("game_title");
            questionId = getActivity().getIntent().getStringExtra("question_id");
            qaContent = getActivity().getIntent().getStringExtra("qa_content");
            ArrayList<String> list = getActivity().getIntent().getStringArrayListExtra("qa_array");
            qaImages.clear();
            if (list != null && list.size() > 0) {
                qaImages.addAll(list);
            }
        }
        // With restricted choice the configured single game overrides any id and title from the
        // intent.
        if (QaManager.getInstance().isChooseRestricted()) {
            gameId = ConfigurationManager.getInstance().getSingleGameId();
            gameTitle = GameAttentionManager.getInstance().getGameNameById(gameId);
        }
        // 没有问题id时为提问模式
        if (TextUtils.isEmpty(questionId)) {
            questionMode = 0;
        } else {
            // 1 means answering an existing question; draft restore, the credit score and opening
            // the detail page are all skipped in this mode.
            questionMode = 1;
        }
    }

    private void initDialogs() {
        progressDialog = new WaitDialog(getActivity());
        progressDialog.setTitleResId(R.string.send_comment_waiting);

        // Each button gets a small listener class holding this fragment, so dialog actions call
        // back into its package-private methods.
        discardDialog = new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("放弃已编辑内容？")
                .setPositiveButton("确定", new DiscardDraftListener(this))
                .setNegativeButton("取消", new KeepEditingListener(this));

        // Shown by ImageUploadCallback when the text was posted but the images were not;
        // confirming re-runs uploadImages.
        retryDialog = new CustomDialog.Builder(getActivity()).setTitle("提交成功").setMessage("部分图片因为网络原因未能上传，是否重新发布？")
                .setPositiveButton("重新提交", new RetryUploadListener(this)).setNegativeButton("取消", new CancelRetryListener(this));

        // Shown by checkDraft; confirming restores the draft, cancelling deletes it.
        unfinishedDialog = new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("有未完成的提问，是否继续？")
                .setPositiveButton("确定", new RestoreDraftListener(this)).setNegativeButton("取消", new ClearDraftListener(this));
    }

    private void showContentFragments() {
        if (contentFragment == null) {
            contentFragment = new AskEditFragment();
        }
        if (!QaManager.getInstance().isChooseRestricted() && gamePickerFragment == null) {
            gamePickerFragment = new GameChooseFragment();
        }
        // Both children share one container; the picker, when added, goes in after the editor.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.ask_content_framelayout, contentFragment);
        // 未指定游戏时先显示游戏选择页
        if (!QaManager.getInstance().isChooseRestricted() && TextUtils.isEmpty(gameId)) {
            // No game yet, so the picker starts in front and editing stays false until a game is
            // chosen.
            editing = false;
            ft.add(R.id.ask_content_framelayout, gamePickerFragment);
        }
        ft.commit();
    }

    /**
     * 读取草稿
     */
    private void checkDraft() {
        draft = QADraftManager.getDraft("question_draft_id");
        // A draft with empty text counts as no draft.
        if (draft != null && !TextUtils.isEmpty(draft.getHtmlText()) && questionMode == 0) {
            unfinishedDialog.create().show();
        }
    }

    /**
     * 获取游戏name
     * 
     * @return
     */
    public String getGameTitle() {
        // For the other-game type a non-empty name typed in the editor's title field replaces
        // gameTitle and is stored; every other path returns the stored title.
        if (gameType == NOTMAL_GAME || gameType == "default_game") {
            return gameTitle;
        } else if (gameType == OTHER_GAME) {
            if (!TextUtils.isEmpty(contentFragment.getTitleText())) {
                gameTitle = contentFragment.getTitleText();
            }
            return gameTitle;
        }
        return gameTitle;
    }

    /**
     * 获取gameId
     * 
     * @return
     */
    public String getGameId() {
        // For the other-game type gameId is forced to "2031" as a side effect; every branch
        // returns the field.
        String gameid = gameId;
        if (gameType == NOTMAL_GAME || gameType == "default_game") {
            return gameId;
        } else if (gameType == OTHER_GAME) {
            gameid = "2031";
            gameId = gameid;
        }
        return gameId;
    }

    public String getGameType() {
        return gameType;
    }

    /** True once a game is chosen and the editor, not the game picker, is in front. */
    public boolean isGameSelected() {
        return editing && !TextUtils.isEmpty(gameId);
    }

    public String getQaContent() {
        return qaContent;
    }

    public ArrayList<String> getQaImages() {
        return qaImages;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needsCreate() is false the earlier rootView is returned as is, so bindViews and
        // checkDraft run only when the view is built.
        if (!needsCreate()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.ask_fragment, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guide is reconsidered on every resume.
        showGuide();
    }

    private void bindViews(View rootView) {
        // 关闭按钮
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        // 提交按钮
        sendButton = (TextView) rootView.findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this);
        // 游戏名称
        gameTitleView = (TextView) rootView.findViewById(R.id.tv_game_title);
        // 游戏名称布局
        if (!QaManager.getInstance().isChooseRestricted()) {
            // The title block is only clickable when choice is open; with restriction
            // gameTitleLayout stays null.
            gameTitleLayout = rootView.findViewById(R.id.ll_game_title);
            gameTitleLayout.setOnClickListener(this);
        }
        arrowView = (ImageView) rootView.findViewById(R.id.iv_arrow);
        if (QaManager.getInstance().isChooseRestricted()) {
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
        }
        // 设置游戏选择块的样式
        if (!QaManager.getInstance().isChooseRestricted()) {
            // With restriction this is skipped, so the send button keeps its layout visibility.
            if (!TextUtils.isEmpty(gameTitle)) {
                setGameSelected(true);
            } else {
                setGameSelected(false);
            }
        }

        // 展示游戏名称
        updateGameTitle(gameId);
        // 回答页不恢复草稿
        checkDraft();
    }

    /**
     * Measures width with ASCII chars (below 0x80) as 1 and others as 2, keeps chars while the
     * running width is at most 12, and appends "..." once when the width lands exactly on 13 with
     * an ASCII char or on 14 with a wide one; null or empty input gives null.
     */
    private String truncateTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int length = 0;
        while (i < title.length()) {
            char chcode = title.charAt(i++);
            // Example: 14 ASCII letters keep the first 12 and the 13th adds "..."; 7 wide chars
            // keep 6 (width 12) and the 7th reaches 14 and adds "...".
            if (chcode < 0x80) {
                length++;
                if (length == 13) {
                    sb.append("...");
                }
            } else {
                length += 2;
                if (length == 14) {
                    sb.append("...");
                }
            }
            if (length <= 12) {
                sb.append(chcode);
            }
        }
        return sb.toString();
    }

    private void updateGameTitle(String gameId) {
        String title;
        // Empty id shows a prompt, "2031" shows the other-game label, any other id shows
        // gameTitle.
        if (TextUtils.isEmpty(gameId)) {
            /** 默认展示 */
            gameType = "default_game";
            title = "选个游戏提问";
        } else if (gameId.equals("2031")) {
            gameType = OTHER_GAME;
            title = "其他游戏";
        } else {
            gameType = NOTMAL_GAME;
            title = gameTitle;
        }
        String truncated = truncateTitle(title);
        // A null title, such as a normal game without a name, is shown as empty text.
        if (TextUtils.isEmpty(truncated)) {
            truncated = "";
        }
        gameTitleView.setText(truncateTitle(truncated));
    }

    /**
     * Selected shows the icon as is and the send button; unselected decodes the icon again, shows
     * a copy from BitmapUtils.flip and hides the send button while keeping its space.
     */
    private void setGameSelected(boolean selected) {
        if (selected) {
            arrowView.setImageResource(R.drawable.qa_manager_select_more_icon);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            Bitmap bm = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.qa_manager_select_more_icon);
            Bitmap bitmap = BitmapUtils.flip(bm, 1);
            arrowView.setImageBitmap(bitmap);
            sendButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true for every key, but only the back key triggers confirmExit.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 关闭
        if (id == R.id.iv_close) {
            confirmExit();
        }
        // 提交
        else if (id == R.id.tv_send) {
            // The checker is given a runnable that shows the progress dialog and calls
            // submitQuestion.
            new UserActionChecker(getActivity(), new SubmitAfterDelayRunnable(this));
        }
        // 游戏名称块
        else if (id == R.id.ll_game_title && !QaManager.getInstance().isChooseRestricted()) {
            // Toggles the picker: hide it when added, show it otherwise.
            if (!gamePickerFragment.isAdded()) {
                switchGamePicker(true);
            } else {
                switchGamePicker(false);
            }
        }
    }

    /**
     * Showing is skipped when the picker is already added, hiding when it is already being
     * removed; the commit and showGuide run either way.
     */
    void switchGamePicker(boolean show) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (show) {
            if (!gamePickerFragment.isAdded()) {
                ft.add(R.id.ask_content_framelayout, gamePickerFragment);
                hideKeyboard();
                setGameSelected(false);
                editing = false;
            }
        } else {
            editing = true;
            if (!gamePickerFragment.isRemoving()) {
                ft.remove(gamePickerFragment);
                setGameSelected(true);
                contentFragment.setGameType(gameType);
            }
        }
        ft.commit();
        showGuide();
    }

    private void hideKeyboard() {
        // Needs a focused view for its window token; with none, nothing is done.
        if (getActivity().getCurrentFocus() != null)
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }

    private void confirmExit() {
        // The screen counts as edited only when the editor model's title is non-empty after
        // URL-decoding; a decoding failure keeps the raw title.
        boolean hasContent = false;
        if (contentFragment != null) {
            ItemTextBundle contentModel = contentFragment.buildAnswerModel();
            if (contentModel != null) {
                String title = contentModel.getTitle();
                try {
                    title = URLDecoder.decode(title, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hasContent = !TextUtils.isEmpty(title);
            }
        }
        if (hasContent) {
            // The message is reset from a resource string before each show.
            discardDialog.setMessage(getActivity().getResources().getString(R.string.dialog_quit_edit_content));
            discardDialog.create().show();
        } else {
            finishAsk(false);
        }
    }

    void finishAsk(boolean saveDraft) {
        if (saveDraft) {
            // True is only passed after a successful post, where AskPostCallback has set
            // questionId; both ids must be non-null or IllegalArgumentException is thrown before
            // the activity finishes.
            if (gameId == null || questionId == null) {
                throw new IllegalArgumentException("Illegal argument: gameId=" + gameId + ", questionId=" + questionId);
            }
            RaidersHomeGameModel gm = new RaidersHomeGameModel();
            gm.setAbstitle(gameTitle);
            gm.setAbsId(gameId);
            // Follows the posted game and tells QaManager that this question changed.
            GameAttentionManager.getInstance().requestToAttentionGame(gm, null);
            QaManager.getInstance().manualNotifyQaChanged(gameId, questionId);
        }
        hideKeyboard();
        if (contentFragment != null) {
            contentFragment = null;
        }
        if (gamePickerFragment != null) {
            gamePickerFragment = null;
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
    }

    private void openQuestionDetail() {
        Intent it = new Intent(getActivity(), QuestionDetailActivity.class);
        // Relies on uploadResult from a successful post.
        it.putExtra("id", uploadResult.getAbsId());
        it.putExtra("game_id", gameId);
        it.putExtra("from", "ask");
        getActivity().startActivity(it);
    }

    /**
     * 修改游戏选择后，调用
     * 
     * @param gameId
     * @param gameName
     */
    public void setGame(String gameId, String gameName) {
        // Runs after the game choice changes and on draft restore; it saves the editor's draft and
        // searches questions with the editor's current text.
        this.gameId = gameId;
        this.gameTitle = gameName;

        // 修改游戏名称显示
        updateGameTitle(gameId);
        // gameType was just updated by updateGameTitle, so this reflects the new id.
        boolean isOtherGame = (gameType == OTHER_GAME);
        contentFragment.setGameTitleVisible(isOtherGame);

        // 回到提问模式
        if (!QaManager.getInstance().isChooseRestricted() && getActivity() != null && !getActivity().isFinishing()) {
            switchGamePicker(false);
        }
        contentFragment.saveDraft();
        ItemTextBundle contentModel = contentFragment.buildAnswerModel();
        String str = contentModel.getAbsImage();
        contentFragment.searchQuestions(str);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转发给内容页处理
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 过滤提交内容中包含的未处理的图片占位符 */
    private String stripImagePlaceholders(String content) {
        try {
            // Only the marker with index 0 is removed, for example "a[!--IMG_0--]b" becomes "ab".
            return content.replaceAll("\\[!--IMG_0--\\]", "");
        } catch (Exception e) {
            return new String(content);
        }
    }

    /** 提交提问 */
    final void submitQuestion() {
        // Runs with the progress dialog shown; each rejecting branch dismisses it before
        // returning, and a login does not resume the submit.
        if (!UserManager.getInstance().isLogin()) {
            progressDialog.dismissSafely();
            // 没有登陆
            UserManager.getInstance().doLogin(getActivity());
        } else {
            if (gameType == NOTMAL_GAME || gameType == "default_game") {
                if (TextUtils.isEmpty(gameId)) {
                    progressDialog.dismissSafely();
                    new MessageDialogBuilder(getActivity()).setMessage(R.string.toast_choose_a_game, 0).show();
                    return;
                }
            } else if (gameType == OTHER_GAME) {
                // 其他游戏 gameTitle有值
                gameId = "2031";
                // The name comes from the editor's title field.
                gameTitle = contentFragment.getTitleText();
                // A name of blanks only counts as none.
                if (gameTitle == null || gameTitle.trim().length() == 0) {
                    progressDialog.dismissSafely();
                    new MessageDialogBuilder(getActivity()).setMessage(R.string.toast_game_name_min_len, 0).show();
                    return;
                }
                // Counted in chars of the untrimmed name, so 21 chars including spaces are
                // rejected.
                if (gameTitle.length() > 20) {
                    progressDialog.dismissSafely();
                    new MessageDialogBuilder(getActivity()).setMessage(R.string.toast_game_name_max_len, 0).show();
                    return;
                }
            }

            ItemTextBundle contentModel = contentFragment.buildAnswerModel();
            // Checks use the text with placeholders removed and whitespace-only text rejected, but
            // the posted content keeps the placeholders.
            String content = AppUtil.stripUnsupportedChars(contentModel.getAbsImage());
            String checkedContent = stripImagePlaceholders(content);
            if (TextUtils.isEmpty(checkedContent) || TextUtils.isEmpty(checkedContent.trim())) {
                progressDialog.dismissSafely();
                new MessageDialogBuilder(getActivity()).setMessage(R.string.toast_post_content_null, 0).show();
            } else if (checkedContent.length() < 4) {
                progressDialog.dismissSafely();
                new MessageDialogBuilder(getActivity()).setMessage(R.string.toast_post_too_little, 0).show();
            } else if (checkedContent.length() > 5000) {
                progressDialog.dismissSafely();
                new MessageDialogBuilder(getActivity()).setMessage(R.string.toast_content_max_len, 0).show();
            } else if (contentModel.getTags() != null && contentModel.getTags().size() > 10) {
                progressDialog.dismissSafely();
                new MessageDialogBuilder(getActivity()).setMessage(R.string.toast_post_image_too_many, 0).show();
            } else {
                LogUtils.d("AF", "AskF:postContent[" + content + "]");
                // The callback keeps contentModel to pair its local image paths with the server's
                // upload URLs.
                AskContentRequests.submitAskContent(questionMode, questionId, gameId, gameTitle, content, new AskPostCallback(contentModel));
            }
        }
    }

    /**
     * Success needs the success code and a non-null AskUploadContentModel; otherwise the failure
     * branch shows a message.
     */
    class AskPostCallback implements ResultCallBackListener {

        ItemTextBundle contentModel = null;

        public AskPostCallback(ItemTextBundle contentModel) {
            this.contentModel = contentModel;
        }

        @Override
        public void resultCallBack(TaskModel taskModel) {
            // A reply arriving while the fragment or activity is going away is dropped.
            if (isRemoving() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            boolean isSuc = false;
            if (ApiConstants.successCode.equalsIgnoreCase(taskModel.getResult())) {
                uploadResult = (AskUploadContentModel) taskModel.getReturnModel();
                if (uploadResult == null) {
                    isSuc = false;
                } else {
                    isSuc = true;
                }
            }

            if (isSuc) {
                if (questionMode == 0) {
                    // Only a positive score in question mode is reported to QaManager.
                    int score = uploadResult.getScore();
                    if (score > 0) {
                        QaManager.getInstance().handelCreditWithinAskPage(String.valueOf(score));
                    }
                }

                String qid = uploadResult.getAbsId();
                // Setting questionId lets finishAsk(true) pass its check in question mode too.
                questionId = qid;
                List<String> imageUrlList = uploadResult.getImage();
                List<String> path = contentModel.getTags();

                // Saved on every successful post, even without images, so uploadImages and
                // DeleteImagesRunnable can use it.
                pendingUpload = new PendingUpload();
                pendingUpload.absId = qid;
                pendingUpload.imageUrls = imageUrlList;
                pendingUpload.localPaths = path;

                // Images are uploaded only when both local paths and server URLs are non-empty;
                // otherwise the post finishes here.
                if (path != null && path.size() > 0 && imageUrlList != null && imageUrlList.size() > 0) {
                    // 有待上传的图片
                    AskContentRequests.uploadQuestionImages(qid, imageUrlList, path, new ImageUploadCallback());
                } else {
                    // 没有需要上传的图片 (or the server asked for none)
                    Map<String, String> property = new HashMap<String, String>();
                    property.put(EventKeys.titleKey, gameTitle);
                    ActivityLifecycleTracker.onEvent(getActivity(), EventKeys.questionSubmitEvent, "", property);
                    progressDialog.dismissSafely();
                    new MessageDialogBuilder(getActivity()).setMessage(R.string.toast_post_success, 0).show();
                    clearDraft();
                    if (questionMode == 0) {
                        openQuestionDetail();
                    }
                    finishAsk(true);
                }
            } else {
                progressDialog.dismissSafely();
                // The server message wins; each known result code supplies a fallback text only
                // when the message is empty, and typeCode3001 uses the user's ban message.
                String result = taskModel.getMessage();
                if (ApiConstants.typeCode1001.equals(taskModel.getResult())) {
                    if (TextUtils.isEmpty(result)) {
                        result = getActivity().getResources().getString(R.string.http_status_lack_param);
                    }
                } else if (ApiConstants.typeCode1002.equals(taskModel.getResult())) {
                    if (TextUtils.isEmpty(result)) {
                        result = getActivity().getResources().getString(R.string.http_status_sign_error);
                    }
                } else if (ApiConstants.typeCode2001.equals(taskModel.getResult())) {
                    if (TextUtils.isEmpty(result)) {
                        result = getActivity().getResources().getString(R.string.http_status_no_user);
                    }
                } else if (ApiConstants.typeCode2002.equals(taskModel.getResult())) {
                    if (TextUtils.isEmpty(result)) {
                        result = getActivity().getResources().getString(R.string.http_status_token_error);
                    }
                } else if (ApiConstants.typeCode2003.equals(taskModel.getResult())) {
                    if (TextUtils.isEmpty(result)) {
                        result = getActivity().getResources().getString(R.string.http_status_token_overdue);
                    }
                } else if (ApiConstants.typeCode3001.equals(taskModel.getResult())) {
                    if (TextUtils.isEmpty(result)) {
                        result = UserManager.getInstance().getUserBannedMessage();
                    }
                } else {
                    if (TextUtils.isEmpty(result)) {
                        result = getActivity().getResources().getString(R.string.http_status_fail);
                    }
                }
                new MessageDialogBuilder(getActivity()).setMessage(result).show();
            }
        }
    }

    /** 重新上传未上传成功的图片 */
    final void uploadImages() {
        // Reachable only from the retry dialog, after AskPostCallback has set pendingUpload; does
        // nothing when either list is empty.
        String absId = pendingUpload.absId;
        List<String> imageUrls = pendingUpload.imageUrls;
        List<String> localPaths = pendingUpload.localPaths;
        if (null != localPaths && localPaths.size() > 0) {
            if (imageUrls != null && imageUrls.size() > 0) {
                AskContentRequests.uploadQuestionImages(absId, imageUrls, localPaths, new ImageUploadCallback());
            }
        }
    }

    /** 删除临时图片 */
    private void deleteTempImages() {
        // pendingUpload is read when the runnable runs, so the local files of the last successful
        // post, if any, are deleted.
        RunningEnvironment.getInstance().runInBackground(new DeleteImagesRunnable(this));
    }

    class ImageUploadCallback implements ResultCallBackListener {
        @Override
        public void resultCallBack(TaskModel taskModel) {
            // Dismisses the progress dialog before the liveness check, unlike AskPostCallback.
            progressDialog.dismissSafely();
            if (isRemoving() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            boolean isSuc;
            if (ApiConstants.successCode.equalsIgnoreCase(taskModel.getResult())) {
                isSuc = true;
            } else {
                isSuc = false;
            }

            // Success takes the same finish path as a post without images; failure offers the
            // retry dialog.
            if (isSuc) {

                Map<String, String> property = new HashMap<String, String>();
                property.put(EventKeys.titleKey, gameTitle);
                ActivityLifecycleTracker.onEvent(getActivity(), EventKeys.questionSubmitEvent, "", property);
                new MessageDialogBuilder(getActivity()).setMessage(R.string.toast_post_success, 0).show();
                clearDraft();
                if (questionMode == 0) {
                    openQuestionDetail();
                }
                finishAsk(true);
            } else {
                retryDialog.create().show();
            }
        }
    }

    /**显示操作引导*/
    private void showGuide() {
        // Runs only outside single-game mode and until the guide is marked shown; it targets the
        // title, the editor hint and the send button and posts OperationGuideRunnable 600 ms later
        // on the main thread.
        if (!ConfigurationManager.getInstance().isSingleGame() && !UserGuideSettings.getInstance().isAskOperationGuideShown(false)) {
            if (guideHelper == null) {
                guideHelper = new OperationGuideFragment();
            }
            List<View> list = new ArrayList<View>();
            list.add(gameTitleView);
            list.add(contentFragment.getHintView());
            list.add(sendButton);
            guideHelper.setOperationViews(list);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new OperationGuideRunnable(this), 600L);
        }
    }

    public boolean hasQaContent() {
        // Unlike confirmExit, the title is checked without URL-decoding.
        return !TextUtils.isEmpty(contentFragment.buildAnswerModel().getTitle());
    }

    /**
     * Filled by AskPostCallback; absId is the posted question's id.
     */
    class PendingUpload {
        String absId;
        List<String> imageUrls;
        List<String> localPaths;
    }

}
