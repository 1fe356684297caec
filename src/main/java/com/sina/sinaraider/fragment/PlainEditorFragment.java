/*
 * Backs EditorBaseFragment with one EditText from the plain_editor_fragment layout. Content comes
 * only from that field's text, and there are never local images to send.
 */
package com.sina.sinaraider.fragment;

import android.view.View;
import android.widget.EditText;

import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor of EditorBaseFragment as a plain text field, without images (for platforms without the rich editor).
 */
public class PlainEditorFragment extends EditorBaseFragment {

    private EditText contentEdit;

    @Override
    protected int getLayoutResId() {
        return R.layout.plain_editor_fragment;
    }

    @Override
    protected void initEditor(View rootView) {
        contentEdit = (EditText) rootView.findViewById(R.id.et_content);
    }

    @Override
    protected String getContent() {
        // Stripping happens before trim, so whitespace left at the ends after removal is also cut.
        // initEditor must have run first, or contentEdit is null.
        return AppUtil.stripUnsupportedChars(contentEdit.getText().toString()).trim();
    }

    @Override
    protected List<String> getLocalImages() {
        // Returns a fresh empty list on each call, so callers share no list between calls.
        return new ArrayList<String>();
    }
}
