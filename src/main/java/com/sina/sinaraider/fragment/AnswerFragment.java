/*
 * When the window gains focus and an editor exists, calls the editor's b(); losing focus does
 * nothing.
 */
package com.sina.sinaraider.fragment;

/**
 * The answer screen's editor (AnswerActivity): the rich editor, which takes the input whenever the screen gets
 * the focus.
 */
public class AnswerFragment extends RichEditorFragment {

    public void onWindowFocus(boolean hasFocus) {
        if (hasFocus && editor != null) {
            editor.b();
        }
    }
}
