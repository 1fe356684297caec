/*
 * Popup asking the user to sign in again. Cancel only closes it, while confirm closes it, logs out
 * any current session and starts a fresh login from the popup's activity.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.view.View;

import com.sina.sinagame.windowattacher.PopupAttacher;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

public class DeadlinePopup extends PopupAttacher implements View.OnClickListener {

	public DeadlinePopup(Activity activity) {
		this(activity, R.layout.deadline_popupattacher);
	}

	protected DeadlinePopup(Activity activity, int resource) {
		super(activity, resource);
	}

	@Override
	public void onCreateContent(View content) {
		content.findViewById(R.id.pop_button_cancel).setOnClickListener(this);
		content.findViewById(R.id.pop_button_confirm).setOnClickListener(this);
	}

	@Override
	public void onShow(View popUpView) {
		
	}

	@Override
	public void onClick(View clicked) {
		int viewId = clicked.getId();
		if (R.id.pop_button_cancel == viewId) {
			
			dismiss();
			
		} else if (R.id.pop_button_confirm == viewId) {
			
			// Dismissal comes before logout and login, so the popup is already closed when the
			// login flow starts.
			dismiss();
			
			// Logout runs only when a session exists; doLogin is called either way.
			if(UserManager.getInstance().isLogin()){
				UserManager.getInstance().logout();
			}
			UserManager.getInstance().doLogin(this.getActivity());
		}
	}

}
