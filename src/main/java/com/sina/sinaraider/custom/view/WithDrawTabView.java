/*
 * newInstance stores the amount and the account as arguments. onCreateView puts them into the
 * confirm text and wires both buttons to onClick. onClick removes the fragment and, for submit,
 * passes the amount on to the target fragment.
 */
package com.sina.sinaraider.custom.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

/**
 * The panel laid over the withdraw screen (tag Constants.FRAGMENT_TAG, so WithDrawActivity hands it
 * the keys) that asks to confirm a withdrawal: the amount and the account. Confirming tells the
 * target fragment; cancelling or Back closes the panel.
 */
public class WithDrawTabView extends Fragment implements View.OnClickListener {

	public static class Constants {
		public static final String FRAGMENT_TAG = "withDrawTabView";
	}

	/** The target fragment of the panel hears the confirmed amount. */
	public interface OnWithDrawConfirmListener {
		void onWithDrawConfirmed(String money);
	}

	public static WithDrawTabView newInstance(String money, String account) {
		WithDrawTabView view = new WithDrawTabView();
		Bundle args = new Bundle();
		args.putString("money", money);
		args.putString("account", account);
		view.setArguments(args);
		return view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.withdraw_tab_view, container, false);
		((TextView) root.findViewById(R.id.tv_withdraw_confirm)).setText(getString(R.string.withdraw_confirm_text,
				getArguments().getString("money"), getArguments().getString("account")));
		root.findViewById(R.id.btn_withdraw_cancel).setOnClickListener(this);
		root.findViewById(R.id.btn_withdraw_submit).setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View v) {
		// Both buttons close the panel first. The amount passed on is read from the arguments, not
		// from the text view.
		close();
		if (v.getId() == R.id.btn_withdraw_submit && getTargetFragment() instanceof OnWithDrawConfirmListener) {
			((OnWithDrawConfirmListener) getTargetFragment()).onWithDrawConfirmed(getArguments().getString("money"));
		}
	}

	/**
	 * Not a Fragment callback, so the activity has to call it. Back closes the panel and returns
	 * true; other keys return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		}
		return false;
	}

	void close() {
		if (getFragmentManager() != null) {
			// commitAllowingStateLoss lets a close after the activity has saved its state go ahead
			// instead of throwing. With no fragment manager the panel is not attached, and nothing
			// is done.
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}
}
