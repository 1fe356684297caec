/*
 * Child fragment of AskFragment for writing a question in a rich-text editor, with a game title
 * field shown for the "other_game" type and matching entries listed while typing. onCreateView
 * builds the title bar and the editor, copies any images handed over by the parent into the save
 * directory, loads the parent's content and binds the image button. Helper classes in this package
 * keep a back reference and use the package-private fields: EditorCallbackAdapter saves drafts and
 * calls searchQuestions, whose SearchCallback shows or hides AskTitleMatchFragment in the match
 * title frame. Game id, title and type always come from the parent, so getParentFragment must
 * return an AskFragment or the casts throw ClassCastException.
 */
package com.sina.sinaraider.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.overlay.ApplicationUncaughtHandler;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.custom.view.LoadStateView;
import com.sina.sinaraider.request.process.QADraftManager;
import com.sina.sinaraider.request.process.SearchManager;
import com.sina.sinaraider.returnmodel.AbstractItemInfo;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;
import com.sina.sinaraider.returnmodel.ItemTextBundle;
import com.sina.sinaraider.returnmodel.QADraftModel;
import com.sina.sinaraider.returnmodel.SearchQuestionItemModel;
import com.sina.sinaraider.returnmodel.SearchQuestionListModel;
import com.sina.sinaraider.returnmodel.SearchResultModel;
import com.sina.sinaraider.returnmodel.SearchStrategyItemModel;
import com.sina.sinaraider.returnmodel.SearchStrategyListModel;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.MouldManager;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.usercredit.ResultWindow;
import com.sina.sinaraider.util.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * ask fragment
 */
@SuppressWarnings("deprecation")
public final class AskEditFragment extends AskBaseFragment implements View.OnClickListener {

    /**
     * Package-private so EditorLayoutListener, EditorDeleteCallback and UploadImageCallback can
     * read and change it directly.
     */
    RichEditor editor;
    /**
     * 编辑器高度
     */
    float editorHeight = 0f;
    /**
     * Set in initEditor; pixel values are divided by it before they reach the editor, so 40 px at
     * density 2.0 becomes 20.
     */
    float density;
    private EditText titleEdit;
    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Placeholder visible while there is no title text; toggled by initEditor, setEditorContent
     * and EditorCallbackAdapter.
     */
    TextView hintView;
    /**
     * 编辑器数据监听
     */
    EditorCallbackAdapter editorListener = new EditorCallbackAdapter(this);
    /**
     * Created in onCreate and replaced by showMatchTitles when not added, so code must re-read
     * this field instead of keeping an old instance.
     */
    AskTitleMatchFragment matchTitleFragment;
    /**
     * Created on the first saveDraft and reused, so each later save fills and passes the same
     * object.
     */
    private QADraftModel draft;
    private View gameTitleBar;
    private LoadStateView loadView;
    private FrameLayout titleFrame;
    private AnswerDetailModel answerDetail;
    /**
     * 触摸区域，用于计算编辑器高度
     */
    LinearLayout touchPanel;
    /**
     * Kept after a click so onActivityResult can forward picker results to the last attacher
     * shown.
     */
    private ResultWindow imageAttacher;

    public TextView getHintView() {
        return hintView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for every thread in the process, not only for this
        // fragment, each time an instance is created.
        Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(getActivity()));
        // Made before any view exists, so onActivityResult and showMatchTitles find a non-null
        // fragment.
        ensureMatchTitleFragment();
    }

    private void ensureMatchTitleFragment() {
        if (matchTitleFragment == null) {
            matchTitleFragment = new AskTitleMatchFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and wiring run only when needsCreate allows; otherwise the existing rootView
        // is returned and initViews does not run again.
        if (needsCreate()) {
            rootView = inflater.inflate(R.layout.ask_edit_fragment, container, false);
            initViews(rootView);
        }
        return rootView;
    }

    /**
     * 初始化页面布局
     */
    private void initViews(View rootView) {
        initTitleBar(rootView);
        initEditor(rootView);
        if (editor != null) {
            editor.b();
        }
        bindImageButton(rootView);

        // After 600 ms GameTitleRunnable focuses the input for the parent's game type and opens
        // the soft keyboard: the title field for "other_game", the editor for "notmal_game".
        new Handler().postDelayed(new GameTitleRunnable(this), 600);
    }

    /**
     * 初始化标题输入栏
     */
    private void initTitleBar(View rootView) {
        titleEdit = (EditText) rootView.findViewById(R.id.et_game_title);
        titleEdit.addTextChangedListener(titleWatcher);

        gameTitleBar = rootView.findViewById(R.id.game_title_bar);
        // A null game type from the parent makes this call throw; any value other than
        // "other_game" hides the title bar.
        if (getGameType().equals("other_game")) {
            gameTitleBar.setVisibility(View.VISIBLE);
            String gameTitle = getGameTitle();
            if (!TextUtils.isEmpty(gameTitle)) {
                titleEdit.setText(gameTitle);
            }
        } else {
            gameTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * editor init
     */
    private void initEditor(View rootView) {
        DisplayMetrics dm = new DisplayMetrics();
        // Must be set before the layout listener registered below runs, since that listener
        // divides by it.
        density = getActivity().getResources().getDisplayMetrics().density;
        titleFrame = (FrameLayout) rootView.findViewById(R.id.match_title_frame);

        editor = (RichEditor) rootView.findViewById(R.id.editor);
        editor.c(Color.BLACK);
        // The value passed is 17 sp in pixels divided by density; if spToPx gives 34 px at density
        // 2.0, 17 is passed.
        editor.a((int) (AppUtil.spToPx(getActivity(), 17f) / density));
        editor.a(editorListener);

        touchPanel = (LinearLayout) rootView.findViewById(R.id.touch_panel);
        // The editor height needs the touch panel's measured height, so EditorLayoutListener
        // computes it on the first layout pass and then removes itself.
        touchPanel.getViewTreeObserver().addOnGlobalLayoutListener(new EditorLayoutListener(this));

        String intentContent = ((AskFragment) getParentFragment()).getQaContent();
        if (intentContent != null) {
            // Line breaks are dropped before image paths are swapped and the text goes through
            // editorListener.i.
            intentContent = intentContent.replace("\n", "");
        }
        ArrayList<String> intentImages = ((AskFragment) getParentFragment()).getQaImages();
        // Images are handled only when there is non-empty text, because each copy is recorded by
        // rewriting a path inside that text.
        if (null != intentContent && intentContent.length() > 0) {
            LogUtils.d("CTCW", "intentContent[" + intentContent + "]");
            if (null != intentImages && intentImages.size() > 0) {
                // Copies go to <save directory>r_e/; getSaveDirectory already ends with a
                // separator.
                String savePath = getSaveDirectory() + "r_e" + File.separator;
                new File(savePath).mkdirs();
                Long timeStamp = null;
                File imageFile = null;
                for (String imgUrl : intentImages) {
                    // An entry equal to the default image URI, ignoring case, is neither copied
                    // nor rewritten.
                    if (imgUrl.equalsIgnoreCase(MouldManager.getInstance().getDefaultImageUri())) {
                        continue;
                    }

                    timeStamp = new Date().getTime();
                    try {
                        imageFile = new File(imgUrl);
                        if (imageFile == null || !imageFile.exists()) {
                            continue;
                        }
                        // Each copy is named by the current time in milliseconds, as <millis>.jpeg
                        // under savePath.
                        String realPath = savePath + timeStamp + ".jpeg";
                        File realFile = new File(realPath);
                        realFile.createNewFile();
                        AppUtil.copyFileWithChannel(imageFile, realFile);
                        imageFile = null;
                        // Every occurrence of the original path in the text now points to the
                        // copy.
                        intentContent = intentContent.replace(imgUrl, realPath);
                    } catch (Exception e) {
                        imageFile = null;
                    }
                }
            }
            // Only a non-empty result from editorListener.i is loaded into the editor.
            String buildContent = editorListener.i(intentContent);
            if (null != buildContent && buildContent.length() > 0) {
                editor.a(buildContent);
            }
        }
        editor.a(new EditorDeleteListener(this));

        hintView = (TextView) rootView.findViewById(R.id.tv_hint);
        hintView.setText("请写下你的问题");
        // buildAnswerModel reads the editor just filled above, so the hint shows only when no
        // title text resulted.
        if (TextUtils.isEmpty(buildAnswerModel().getTitle())) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }


    /**
     * draft
     */
    public void saveDraft() {
        if (null == draft) {
            draft = new QADraftModel();
        }
        // Every save uses the same fixed id plus the parent's current game id and title.
        draft.setAbsId("question_draft_id");
        // Stripped and trimmed like the title in buildAnswerModel, but without first syncing the
        // editor HTML into the listener.
        draft.setHtmlText(AppUtil.stripUnsupportedChars(editorListener.a()).trim());
        draft.setGameId(getGameId());
        draft.setGameTitle(getGameTitle());

        QADraftManager.saveDraft(draft);
    }

    /**
     * get title text from editText
     */
    public String getTitleText() {
        // Returns null, never an empty string, when the field is not built or holds no text.
        if (titleEdit == null || titleEdit.getText() == null || TextUtils.isEmpty(titleEdit.getText().toString()))
            return null;
        return titleEdit.getText().toString();
    }

    /**
     * make up answer model from text and media
     */
    public ItemTextBundle buildAnswerModel() {
        ItemTextBundle itemMo = new ItemTextBundle();
        String currentHtml = editor.a();
        String aftHtml = editorListener.a();
        // When the editor's HTML is non-empty and differs, ignoring case, from editorListener.a(),
        // it is handed to editorListener.d first; title, id, tags and image below are all read
        // from editorListener after that step.
        if (currentHtml != null && currentHtml.length() > 0 && !currentHtml.equalsIgnoreCase(aftHtml)) {
            editorListener.d(currentHtml);
        }
        itemMo.setTitle(AppUtil.stripUnsupportedChars(editorListener.a()).trim());
        itemMo.setAbsId(editorListener.b());
        itemMo.setTags(editorListener.c());
        // The image is derived from the same id through the library's static k.
        itemMo.setAbsImage(jp.wasabeef.richeditor.a.k(editorListener.b()));
        return itemMo;
    }

    /**
     * 点击事件绑定
     */
    private void bindImageButton(View rootView) {
        /* Bind button click events */
        rootView.findViewById(R.id.image_change).setOnClickListener(this);
    }

    /**
     * 当用户选择其他游戏时显示游戏标题栏
     */
    public void setGameTitleVisible(boolean isOtherGame) {
        // For another game the title bar shows, is prefilled with the parent's title if one
        // exists, and takes focus with the soft keyboard.
        if (isOtherGame) {
            gameTitleBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getGameTitle())) {
                titleEdit.setText(getGameTitle());
            }
            focusInput("other_game");
        } else {
            gameTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The load view is reset only while no answer detail has been loaded.
        if (R.id.custom_load_fail_button == viewId) {
            if (null == answerDetail) {
                loadView.setState(0);
            }
        } else if (R.id.image_change == viewId) {
            // A new attacher is requested on each click and replaces the previous one; its
            // callback inserts the chosen image into the editor.
            imageAttacher = QaManager.getInstance().getUploadImageAttacher(
                    getActivity(),
                    new UploadImageCallback(this));
            if (imageAttacher != null) {
                imageAttacher.show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the image attacher and, if added, to the match title fragment, so both
        // receive them.
        if (imageAttacher != null) {
            imageAttacher.onActivityResult(requestCode, resultCode, data);
        }
        if (matchTitleFragment != null && matchTitleFragment.isAdded()) {
            matchTitleFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * focus input
     *
     * @param type the corresponding type to focus
     */
    public void focusInput(String type) {
        // Matched by exact string; null or any other type focuses nothing.
        if ("other_game".equals(type)) {
            if (titleEdit != null) {
                titleEdit.requestFocusFromTouch();
                titleEdit.requestFocus();
                titleEdit.setFocusableInTouchMode(true);

                ((InputMethodManager) getActivity()
                        .getSystemService(getActivity().INPUT_METHOD_SERVICE)).showSoftInput(titleEdit, 0);
            }
        } else if ("notmal_game".equals(type)) {
            if (editor != null) {
                editor.setFocusable(true);
                editor.setFocusableInTouchMode(true);
                editor.requestFocus();
                ((InputMethodManager) editor.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editor, 0);
            }
        }
    }

    private void showMatchTitles(List<AbstractItemInfo> questionsTmp) {
        FragmentTransaction fTransaction = getChildFragmentManager().beginTransaction();
        // The frame is shown before the transaction runs, even when matchTitleFragment is null.
        titleFrame.setVisibility(View.VISIBLE);
        if (matchTitleFragment != null) {
            if (matchTitleFragment.isAdded()) {
                fTransaction.show(matchTitleFragment);
                // Allowing state loss keeps this commit from throwing after the activity has saved
                // its state; the change may then be lost on restore.
                fTransaction.commitAllowingStateLoss();
                matchTitleFragment.updateList(questionsTmp);
            } else {
                // A fragment that is not added is dropped and replaced; the commit only schedules
                // the transaction, so ShowMatchTitlesRunnable hands over the list 100 ms later
                // instead of right away.
                fTransaction.remove(matchTitleFragment);
                matchTitleFragment = new AskTitleMatchFragment();
                fTransaction.add(R.id.match_title_frame, matchTitleFragment);
                fTransaction.commitAllowingStateLoss();
                new Handler().postDelayed(new ShowMatchTitlesRunnable(this, questionsTmp), 100);
            }
        }
    }

    public void hideMatchTitles() {
        // The frame is hidden even when no fragment needs removing.
        titleFrame.setVisibility(View.GONE);
        // The removal is committed only when isDetached() is false.
        if (matchTitleFragment != null && !matchTitleFragment.isDetached()) {
            FragmentTransaction fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.remove(matchTitleFragment);
            fTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 获取游戏id
     */
    public String getGameId() {
        return ((AskFragment) getParentFragment()).getGameId();
    }

    public String getGameTitle() {
        return ((AskFragment) getParentFragment()).getGameTitle();
    }

    public String getGameType() {
        return ((AskFragment) getParentFragment()).getGameType();
    }

    /** The game picker closed on a game of this type: input goes to the field for it. */
    public void setGameType(String gameType) {
        // Only moves focus; the game type itself is always read from the parent.
        focusInput(gameType);
    }

    public void searchQuestions(String title) {
        String gameId = getGameId();
        // Searches only with both a game id and a non-empty title; otherwise any shown suggestions
        // are hidden.
        if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(title)) {
            SearchManager.getInstance().searchCategory3(1, 10, title, null, gameId, new SearchCallback());
        } else {
            AskEditFragment.this.hideMatchTitles();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setEditorContent(String title) {
        // An empty title shows the hint but leaves the editor content as it was.
        if (TextUtils.isEmpty(title)) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
            editor.a(title);
        }
    }

    /**
     * @return 保存目录，外部存储可用时优先使用外部存储
     */
    protected String getSaveDirectory() {
        // Defaults to the internal files directory; the external Downloads directory under the
        // app's files is used when storage is mounted and it is not null. Either path ends with a
        // separator.
        String saveDirectory = getActivity().getFilesDir().getAbsolutePath()
                + File.separator;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File externalDirectory = getActivity().getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS);
            if (externalDirectory != null) {
                if (!externalDirectory.exists()) {
                    externalDirectory.mkdirs();
                }
                saveDirectory = externalDirectory.getAbsolutePath() + File.separator;
            }
        }
        return saveDirectory;
    }

    class SearchCallback implements SearchManager.SearchListener {

        @Override
        public void onSuccess(SearchResultModel result, TaskModel taskMo) {
            // A late result is dropped once the fragment is no longer attached or its activity is
            // finishing.
            if (!isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Strategy results come first, tagged type 0, then question results tagged type 1;
            // both carry the current game id.
            List questionsTmp = new ArrayList();
            SearchStrategyListModel raiders = result.getRaiders();
            if (raiders != null && raiders.getCount() > 0) {
                for (SearchStrategyItemModel info : raiders.getResultList()) {
                    if (null != info) {
                        info.setType(0);
                        info.setGameId(getGameId());
                    }
                }
                questionsTmp.addAll(raiders.getResultList());
            }

            SearchQuestionListModel question = result.getQuestion();
            if (question != null && question.getResultList() != null && !question.getResultList().isEmpty()) {
                for (SearchQuestionItemModel info : question.getResultList()) {
                    if (null != info) {
                        info.setType(1);
                        info.setGameId(getGameId());
                    }
                }
                questionsTmp.addAll(question.getResultList());
            }
            // The title is read again when the response arrives, so text cleared during the search
            // hides the list even when there were hits.
            String title = buildAnswerModel().getTitle();
            if (questionsTmp.size() > 0 && !TextUtils.isEmpty(title)) {
                showMatchTitles(questionsTmp);
            } else {
                hideMatchTitles();
            }
        }

        @Override
        public void onFailure() {
            // A failed search hides any suggestions left from an earlier one.
            hideMatchTitles();
        }
    }

}
