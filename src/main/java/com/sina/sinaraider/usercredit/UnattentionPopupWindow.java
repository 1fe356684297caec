/*
 * Unfollow confirmation pop-up for the user set with setUserId. Cancel only closes it. Confirm
 * runs InsistUnattentionRunnable behind a network check; that closes the pop-up and logs the user
 * in or sends the unfollow.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.sina.sinagame.windowattacher.PopupAttacher;
import com.sina.sinaraider.support.R;

public class UnattentionPopupWindow extends PopupAttacher implements OnClickListener {

	String userId;

	public UnattentionPopupWindow(Activity activity) {
		this(activity, R.layout.unattention_popupattacher);
	}

	protected UnattentionPopupWindow(Activity activity, int rid) {
		super(activity, rid);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	@Override
	public void initView(View view) {
		view.findViewById(R.id.pop_button_cancel).setOnClickListener(this);
		view.findViewById(R.id.pop_button_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (R.id.pop_button_cancel == id) {
			this.dismiss();
		} else if (R.id.pop_button_confirm == id) {
			// With no network, the pop-up stays open and only the no-network message appears.
			new NetworkGuard(this.getActivity(), new InsistUnattentionRunnable(this));
		}
	} 

	@Override
	public void onShow(View view) {
	}
}
