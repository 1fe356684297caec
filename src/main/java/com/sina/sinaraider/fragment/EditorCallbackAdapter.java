/*
 * Bridges rich editor callbacks to AskEditFragment: one toggles the hint and hides suggestions,
 * the other saves a draft and searches for titles matching short, image-free text.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;
import android.view.View;

class EditorCallbackAdapter extends jp.wasabeef.richeditor.a {

    final AskEditFragment owner;

    EditorCallbackAdapter(AskEditFragment fragment) {
        owner = fragment;
    }

    @Override
    protected void a(String text) {
        if (TextUtils.isEmpty(text)) {
            owner.hintView.setVisibility(View.VISIBLE);
        } else {
            owner.hintView.setVisibility(View.GONE);
            owner.hideMatchTitles();
        }
    }

    @Override
    protected void b(String text) {
        owner.saveDraft();
        // Text holding the image marker never triggers a search.
        if (!text.contains("[!--IMG_0--]")
        ) {
            // For example, 20 characters start a search, while 31 hide the suggestions.
            if (text.length() <= 30) {
                owner.searchQuestions(text);
            } else {
                owner.hideMatchTitles();
            }
        } else {
            owner.hideMatchTitles();
        }
    }
}
