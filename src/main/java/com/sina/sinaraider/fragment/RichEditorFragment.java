/*
 * Hosts a RichEditor for the EditorBaseFragment flow and answers the base class's requests for the
 * content and the local image list. Both getContent and getLocalImages first pass editor.a() to
 * editorText.d and only then read from editorText, so each call works on state refreshed at that
 * moment. The image button opens QaManager's upload attacher, kept in the inherited popup field,
 * and every image it reports is inserted into the editor.
 */
package com.sina.sinaraider.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.usercredit.UploadImageListener;
import com.sina.sinaraider.util.AppUtil;

import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The editor of EditorBaseFragment as a rich editor: text and images, picked through QaManager's image picker; a
 * tap on an image asks to remove it (HintDeleteListener). A hint shows while there is no text.
 */
public class RichEditorFragment extends EditorBaseFragment {

    RichEditor editor;
    TextView hintView;
    private final EditorText editorText = new EditorText();

    @Override
    protected int getLayoutResId() {
        return R.layout.rich_editor_fragment;
    }

    @Override
    protected void initEditor(View rootView) {
        editor = (RichEditor) rootView.findViewById(R.id.editor);
        editor.c(Color.BLACK);
        // The sp value is turned into pixels and divided back by the density: if spToPx gave 34 on
        // a screen of density 2, the editor would get 17, and the int cast drops any fraction.
        editor.a((int) (AppUtil.spToPx(getActivity(), 17f) / getResources().getDisplayMetrics().density));
        editor.a(editorText);
        editor.a(new HintDeleteListener(this));
        hintView = (TextView) rootView.findViewById(R.id.tv_hint);
        rootView.findViewById(R.id.image_change).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_change) {
            popup = QaManager.getInstance().getUploadImageAttacher(getActivity(), new UploadImageListener() {
                @Override
                public void onImageReady(String imagePath, int width, int height) {
                    editor.a("file://" + imagePath, width, height, "IMG_0");
                }
            });
            popup.show();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected String getContent() {
        editorText.d(editor.a());
        // Trimming comes after stripUnsupportedChars, so whitespace left at either end once
        // characters are removed is dropped too.
        return AppUtil.stripUnsupportedChars(jp.wasabeef.richeditor.a.k(editorText.b())).trim();
    }

    @Override
    protected List<String> getLocalImages() {
        editorText.d(editor.a());
        return editorText.c();
    }

    /** Follows the editor's HTML: the text, the content with its image marks, the local images. */
    class EditorText extends jp.wasabeef.richeditor.a {
        @Override
        protected void a(String text) {
            // TextUtils.isEmpty is true for null as well as for "", so the hint also shows when no
            // text is passed.
            hintView.setVisibility(TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void b(String content) {
        }
    }
}
