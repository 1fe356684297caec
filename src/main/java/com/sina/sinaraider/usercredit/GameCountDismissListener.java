/*
 * Click handler that dismisses the GameCountPopup it was built with; that popup wires it to its
 * confirm button.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;

class GameCountDismissListener implements View.OnClickListener{

	final GameCountPopup popup;

	GameCountDismissListener(
			GameCountPopup popup){
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}

}
