/*
 * A TextWatcher that keeps at most two digits after the decimal point of the text in its EditText,
 * cutting any extra as the user types.
 */
package com.sina.sinaraider.usercredit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches an amount typed in yuan: digits after the second decimal place are dropped as they are
 * typed, so "1.234" stays "1.23".
 */
public class EditTextWatcher implements TextWatcher {

	protected final EditText editText;

	public EditTextWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Counts the digits after the first point. For "12.345", point is 2 and 6 - 2 - 1 = 3
		// digits, so the text from index 5 on is deleted, leaving "12.34". Text with no point is
		// never cut.
		int point = s.toString().indexOf('.');
		if (point >= 0 && s.length() - point - 1 > 2) {
			// Changing s here calls this watcher again, with the text already cut.
			s.delete(point + 3, s.length());
		}
	}
}
