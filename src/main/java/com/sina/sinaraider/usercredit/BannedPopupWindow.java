/*
 * Pop-up that shows the user's banned message. The caller may set it with setMessage. If none was
 * set, onShow falls back to the user manager's stored text, and that fallback stays in the field
 * for later shows.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sina.sinagame.windowattacher.PopupAttacher;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

/**
 * 用户被禁言的提示框
 *
 */
public class BannedPopupWindow extends PopupAttacher {

	String message;
	TextView titleView;

	public BannedPopupWindow(Activity activity) {
		this(activity, R.layout.banned_popupattacher);
	}

	protected BannedPopupWindow(Activity activity, int rid) {
		super(activity, rid);
	}

	@Override
	public void initView(View view) {
		view.findViewById(R.id.pop_button_confirm).setOnClickListener(
				new BannedPopupClickListener(this));
		titleView = (TextView) view
				.findViewById(R.id.pop_window_frontside_title);
		// Fixes the title at 16 sp, whatever size the layout gives it.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}

	@Override
	public void onShow(View view) {
		if (message == null || message.length() == 0) {
			message = UserManager.getInstance().getUserBannedMessage();
		}
		
		if (titleView != null) {
			titleView.setText(message);
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
