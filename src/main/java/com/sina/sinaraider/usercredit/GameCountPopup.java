/*
 * One-button popup that reports how many games were found. setGameCount stores the number, onShow
 * writes it into the title text, and the confirm button closes the popup.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sina.sinagame.windowattacher.PopupAttacher;
import com.sina.sinaraider.support.R;

public class GameCountPopup extends PopupAttacher {
	
	TextView titleView;
	int gameCount;

	public GameCountPopup(Activity activity) {
		this(activity,R.layout.scan_finish_popupattacher);
	}

	protected GameCountPopup(Activity activity, int resource) {
		super(activity, resource);
	}

	@Override
	public void onCreateContent(View content) {
		
		content.findViewById(R.id.pop_button_confirm).setOnClickListener(new GameCountDismissListener(this));
		titleView = (TextView)content.findViewById(R.id.pop_window_frontside_title);
	}

	@Override
	public void onShow(View popUpView) {
		if(titleView!=null){
			// The count is read at show time, so setGameCount must be called before show; if it is
			// never set, the text shows 0.
			titleView.setText("共发现"+gameCount+"个游戏,快去关注吧");
		}
	}

	public void setGameCount(int count){
		gameCount = count;
	}
	
}
