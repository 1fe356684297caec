/*
 * Popup that shows a banned-user message with one confirm button that closes it. setContent stores
 * the text before the popup is shown. onCreateContent wires the button and finds the text view,
 * and onShow fills that view, falling back to the message from UserManager when none was set.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sina.sinagame.windowattacher.PopupAttacher;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

public class BannedPopup extends PopupAttacher {

	String title;
	String message;
	TextView messageView;
	
	public BannedPopup(Activity activity) {
		this(activity,R.layout.banned_popupattacher);
	}

	protected BannedPopup(Activity activity, int resource) {
		super(activity, resource);
	}

	@Override
	public void onCreateContent(View content) {
		
		content.findViewById(R.id.pop_button_confirm).setOnClickListener(new BannedDismissListener(this));
		messageView = (TextView)content.findViewById(R.id.pop_window_frontside_title);
	}

	@Override
	public void onShow(View popUpView) {
		// A null or empty message both trigger the fallback. The fetched text is written back into
		// the field, so later shows reuse it unless setContent replaces it.
		if(message==null||message.length()==0){
			message = UserManager.getInstance().getUserBannedMessage();
		}
		// Skipped when the view lookup found nothing or onCreateContent has not run yet.
		if(messageView!=null){
			messageView.setText(message);
		}
	}

	public void setContent(String title,String message) {
		this.title = title;
		this.message = message;
	}
	
}
