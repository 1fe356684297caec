package com.sina.sinaraider.request.process;

import android.content.Context;

import com.sina.sinaraider.custom.view.LoadingDialog;

/**
 * Singleton that reuses one loading dialog while show is called with the same context.
 */
public class PopupManager {
	private LoadingDialog popupView = null;
	private Context popupContext = null;
	private String title = "";
	private int level = -1;

	private static PopupManager instance;

	private PopupManager() {

	}

	/**
	 * The context argument is unused; the dialog is built from the context passed to show.
	 */
	public synchronized static PopupManager getInstance(final Context c) {
		if (instance == null) {
			instance = new PopupManager();
		}
		return instance;
	}

	public void show(final Context c, int level) {
		if (popupView == null || popupContext != c) {
			// Built from the caller's context and reused while that context stays the same.
			popupContext = c;
			this.level = -1;
			popupView = new LoadingDialog(c);
			if (popupView.getView() == null) {
				popupView.initView(c);
			}
		}
		// The level is pushed to the dialog only when it changes.
		if(this.level != level) {
			this.level = level;
			popupView.setLevel(this.level);
		}
		popupView.show();
	}
}
