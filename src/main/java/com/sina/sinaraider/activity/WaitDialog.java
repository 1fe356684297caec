/*
 * A wait dialog with the waitDialog style. Its content view is inflated from wait_dialog in the
 * constructor and installed as the dialog's content in onCreate. The title setters write into that
 * same view, so a title can be set before or after the dialog is shown. showSafely and
 * dismissSafely call show or dismiss only when the showing state calls for it.
 */
package com.sina.sinaraider.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

public class WaitDialog extends Dialog {

	private int titleResId;
	/**
	 * Context used to get the LayoutInflater that builds the content view.
	 */
	private Context context;
	/**
	 * Inflated once and kept; onCreate installs it, and the setters update its title TextView.
	 */
	private View contentView;
	private LayoutInflater inflater;

	public WaitDialog(Context context) {
		super(context, R.style.waitDialog);
		this.context = context;
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(this.context);
		if (contentView == null) {
			// Inflated with a null parent, so the root's layout parameters are not resolved
			// against any container.
			contentView = inflater.inflate(R.layout.wait_dialog, null);
		}
	}

	/**
	 * 设置标题
	 */
	public void setTitleResId(int resId) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.wait_dialog, null);
		}
		this.titleResId = resId;
		TextView title = (TextView) contentView.findViewById(R.id.wait_dialog_title);
		// setText(int) treats the value as a string resource id; an id that does not exist throws
		// Resources.NotFoundException.
		title.setText(this.titleResId);
	}

	/**
	 * 设置标题
	 */
	public void setTitleText(CharSequence text) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.wait_dialog, null);
		}
		TextView title = (TextView) contentView.findViewById(R.id.wait_dialog_title);
		title.setText(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs on the first show, which is when the prepared view becomes the dialog's
		// content.
		setContentView(contentView);
	}

	public void showSafely() {
		// Calls show only when the dialog is not already showing.
		if (!isShowing()) {
			show();
		}
	}
	
	public void dismissSafely(){
		if (isShowing()) {
			// Calls dismiss only when the dialog is showing.
			dismiss();
		}
	}
	
}
