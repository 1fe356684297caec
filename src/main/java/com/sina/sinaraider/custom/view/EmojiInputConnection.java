package com.sina.sinaraider.custom.view;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * The keyboard's connection to an EmojilessEditText: the emoji (characters outside the Basic
 * Multilingual Plane) of committed text are dropped before they reach the field, unless the field
 * allows emoji.
 */
class EmojiInputConnection extends InputConnectionWrapper {
	private final EditText editText;

	EmojiInputConnection(EditText editText, InputConnection target, boolean mutable) {
		super(target, mutable);
		this.editText = editText;
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		boolean allowEmoji = editText instanceof EmojilessEditText && ((EmojilessEditText) editText).allowEmoji;
		if (!allowEmoji && text != null) {
			text = text.toString().replaceAll("[^\\u0000-\\uFFFF]", "");
		}
		return super.commitText(text, newCursorPosition);
	}
}
