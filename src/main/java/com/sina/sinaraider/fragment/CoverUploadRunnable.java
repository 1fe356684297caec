/*
 * The Runnable the confirm button gives to NetworkGuard; it shows the loading dialog and sends the
 * cover's absId through EditUserInfoRequests, with CoverUploadCallback handling the reply.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.request.process.EditUserInfoRequests;
import com.sina.sinaraider.sharesdk.UserManager;

class CoverUploadRunnable implements Runnable {
	final CoverPreviewFragment fragment;

	CoverUploadRunnable(CoverPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadingDialog.show();
		EditUserInfoRequests.editUserInfoFull(UserManager
				.getInstance().getCurrentGuid(), 3, null,
				null, fragment.coverModel.getAbsId(),
				new CoverUploadCallback(this), true);
	}
}
