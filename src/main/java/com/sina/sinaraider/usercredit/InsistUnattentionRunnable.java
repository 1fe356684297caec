/*
 * Confirm action of the unfollow pop-up. It closes the pop-up, then either asks a logged-out user
 * to log in or requests the unfollow of the pop-up's userId.
 */
package com.sina.sinaraider.usercredit;

import com.sina.sinaraider.sharesdk.UserManager;

class InsistUnattentionRunnable implements Runnable {

	final UnattentionPopupWindow popup;

	InsistUnattentionRunnable(UnattentionPopupWindow window) {
		popup = window;
	}

	@Override
	public void run() {
		popup.dismiss();

		if (!UserManager.getInstance().isLogin()) {
			UserManager.getInstance().doLogin(popup.getActivity());
		} else {
			QaManager.getInstance().requestInsistToUnAttentionUser(popup.userId);
		}
	}
}
