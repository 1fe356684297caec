package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class EmojilessEditText extends EditText {
	protected boolean allowEmoji = false;

	public EmojilessEditText(Context context) {
		super(context);
	}

	public EmojilessEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojilessEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection = new EmojiInputConnection(this,
				super.onCreateInputConnection(outAttrs), true);
		return connection;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		if (!allowEmoji) {
			if (lengthBefore != lengthAfter && null != text
					&& null != text.toString()) {
				String cache = text.toString();
				int textLength = cache.length();
				cache = cache.replaceAll("[^\\u0000-\\uFFFF]", "");
				if (cache.length() != textLength) {
					setText(cache);
				}
			}
		}
	}
}
