/*
 * Two-button popup: cancel only closes it, while confirm first calls the optional
 * OnConfirmListener and then closes it. The popup handles both buttons' clicks itself and tells
 * them apart by view id.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.sina.sinagame.windowattacher.PopupAttacher;
import com.sina.sinaraider.support.R;

public class ConfirmPopup extends PopupAttacher implements View.OnClickListener {

	Button cancelButton;
	Button confirmButton;
	OnConfirmListener confirmListener;

	/**
	 * Callback run when the confirm button is tapped, before the popup is dismissed.
	 */
	public static interface OnConfirmListener {

		void onConfirm();

	}

	public ConfirmPopup(Activity activity) {
		this(activity, R.layout.show_img_edit_popupattacher);
	}

	protected ConfirmPopup(Activity activity, int resource) {
		super(activity, resource);
	}

	@Override
	public void onCreateContent(View content) {
		cancelButton = (Button) content.findViewById(R.id.pop_button_cancel);
		cancelButton.setOnClickListener(this);
		confirmButton = (Button) content.findViewById(R.id.pop_button_confirm);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onShow(View popUpView) {
		// Adds nothing to the parent's show handling.
		super.onShow(popUpView);
	}

	@Override
	public void onClick(View clicked) {
		int viewId = clicked.getId();
		if (R.id.pop_button_cancel == viewId) {
			dismiss();
		} else if (R.id.pop_button_confirm == viewId) {
			// With no listener set, confirm behaves like cancel and only dismisses.
			if (confirmListener != null) {
				confirmListener.onConfirm();
			}
			dismiss();
		}
	}
	/**
	 * Replaces any earlier listener; passing null turns confirm into a plain dismiss.
	 */
	public void setConfirmListener(OnConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}
	
}
