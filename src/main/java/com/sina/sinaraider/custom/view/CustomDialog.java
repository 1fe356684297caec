/*
 * Builds the app's confirm dialog from the custom_dialog layout. The Builder gathers texts and
 * listeners. create then inflates the layout, fills or hides each view, and wraps each shown
 * button in a ButtonListener. A text view is hidden when its text is null or empty, a button only
 * when its text is null.
 */
package com.sina.sinaraider.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

/**
 * The app's confirm dialog: a title, an optional version line, a message and a positive and a
 * negative button. A button runs its listener with this dialog and DialogInterface.BUTTON_POSITIVE
 * or BUTTON_NEGATIVE; a button without a listener just closes the dialog.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		// Must come before setContentView in create, since window features cannot be requested
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {

		protected final Context context;
		/**
		 * All optional; a field left null hides its view in create.
		 */
		String title;
		String version;
		String message;
		String positiveText;
		String negativeText;
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setVersion(String version) {
			this.version = version;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * The resource is read at once through the builder's context.
		 */
		public Builder setMessage(int messageResId) {
			return setMessage(context.getString(messageResId));
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(textResId), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(textResId), listener);
		}

		/**
		 * Each call makes a new dialog from the current fields, so one builder can create several
		 * dialogs.
		 */
		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			// Inflated without a parent; setContentView below places it in the dialog window.
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
			bindText((TextView) layout.findViewById(R.id.custom_dialog_title), title);
			bindText((TextView) layout.findViewById(R.id.custom_dialog_version), version);
			bindText((TextView) layout.findViewById(R.id.custom_dialog_message), message);
			bindButton(dialog, (Button) layout.findViewById(R.id.custom_dialog_positive), positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (Button) layout.findViewById(R.id.custom_dialog_negative), negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		static void bindText(TextView view, String text) {
			// Null and empty text both hide the view, so a missing title, version or message line
			// takes no space.
			if (text == null || text.length() == 0) {
				view.setVisibility(View.GONE);
			} else {
				view.setText(text);
			}
		}

		static void bindButton(CustomDialog dialog, Button button, String text,
				DialogInterface.OnClickListener listener, int which) {
			// Only null hides a button; an empty string still shows a blank button.
			if (text == null) {
				button.setVisibility(View.GONE);
			} else {
				button.setText(text);
				// The listener receives this dialog and which, the BUTTON_POSITIVE or
				// BUTTON_NEGATIVE constant passed in.
				button.setOnClickListener(new ButtonListener(dialog, listener, which));
			}
		}
	}

	static class ButtonListener implements View.OnClickListener {
		final CustomDialog dialog;
		final DialogInterface.OnClickListener listener;
		final int which;

		ButtonListener(CustomDialog dialog, DialogInterface.OnClickListener listener, int which) {
			this.dialog = dialog;
			this.listener = listener;
			this.which = which;
		}

		@Override
		public void onClick(View v) {
			// With a listener set, the dialog stays open until that listener dismisses it.
			if (listener != null) {
				listener.onClick(dialog, which);
			} else {
				dialog.dismiss();
			}
		}
	}
}
