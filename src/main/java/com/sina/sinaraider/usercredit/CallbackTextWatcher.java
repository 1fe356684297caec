/*
 * Edit-text watcher that also tells an optional listener after every text change, before the base
 * watcher's own afterTextChanged handling runs.
 */
package com.sina.sinaraider.usercredit;

import android.text.Editable;
import android.widget.EditText;

public class CallbackTextWatcher extends EditTextWatcher {

	private TextChangeListener listener;

	public interface TextChangeListener {
		public void onTextChanged();
	}
	
	public CallbackTextWatcher(EditText et, TextChangeListener listener) {
		super(et);
		this.listener = listener;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// A null listener is allowed; the base handling still runs.
		if(listener!=null){
			listener.onTextChanged();
		}
		super.afterTextChanged(s);
	}
}
