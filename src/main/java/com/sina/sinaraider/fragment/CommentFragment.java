/*
 * Builds the comment screen from the launching intent, then posts the trimmed text with the user's
 * login tokens. Once the post starts, the sending flag blocks another post and makes the
 * outside-touch exit do nothing until onSent runs. Every exit path writes the same 11202 result
 * through setResult: a successful post writes the trimmed text, while back and outside-touch write
 * the raw text.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.activity.WaitDialog;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.CommentAddRequestModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

/**
 * 写评论 (SendCommentActivity's content): the comment on send_comment_absid of type send_comment_type,
 * starting from the text send_comment_content. Sending needs a login. The screen answers 11202 with
 * send_comment_content (the text) and send_comment_state (true once the server has taken it; false when
 * the reader leaves without sending, so the caller keeps the text).
 */
public class CommentFragment extends AskBaseFragment implements View.OnClickListener {

	private String absId;
	/**
	 * Falls back to 1 when the intent carries no send_comment_type.
	 */
	private int type;
	EditText contentEdit;
	WaitDialog progressDialog;
	/**
	 * True from the moment a request starts until its callback arrives; only send() sets it and
	 * only onSent clears it.
	 */
	boolean sending;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		absId = intent.getStringExtra("send_comment_absid");
		type = intent.getIntExtra("send_comment_type", 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When needsCreate() is false, the view built earlier is reused, so the field is not reset
		// to the intent's text again.
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.send_comment_fragment, container, false);
		contentEdit = (EditText) rootView.findViewById(R.id.send_comment_edit);
		contentEdit.setText(getActivity().getIntent().getStringExtra("send_comment_content"));
		rootView.findViewById(R.id.send_comment_button).setOnClickListener(this);
		progressDialog = new WaitDialog(getActivity());
		progressDialog.setTitleResId(R.string.send_comment_waiting);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_comment_button) {
			send();
		}
	}

	void send() {
		// The text is trimmed, so input of only spaces counts as empty.
		final String content = contentEdit.getText().toString().trim();
		// A second tap while a request is in flight is ignored, so one comment is never posted
		// twice.
		if (sending) {
			return;
		}
		if (content.length() == 0) {
			Toast.makeText(getActivity(), R.string.send_comment_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Without a login, the login flow starts and nothing is sent; the text stays in the field
		// for a later tap.
		if (!UserManager.getInstance().isLogin()) {
			UserManager.getInstance().doLogin(getActivity());
			return;
		}
		CommentAddRequestModel model = new CommentAddRequestModel(ApiConstants.apiBaseUrl, ApiConstants.commentAddPath);
		model.setNewsid(absId);
		model.setNewstype(type);
		model.setContent(content);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.post).setCacheEnabled(false)
				.setWriteCache(false).setDbCacheEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.object);
		// The flag is set before dispatch, so a tap landing during the request hits the check
		// above.
		sending = true;
		progressDialog.showSafely();
		RequestDispatcher.sendRequest(true, model, builder, new ResultCallBackListener() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				onSent(taskModel, content);
			}
		}, null);
	}

	void onSent(TaskModel taskModel, String content) {
		// The flag is cleared before the activity check, so it never stays set even when the
		// screen has already gone.
		sending = false;
		// A reply that arrives after the screen closed touches neither the dialog nor the result.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		progressDialog.dismissSafely();
		if (ApiConstants.successCode.equals(taskModel.getResult())) {
			setResult(content, true);
			getActivity().finish();
		} else {
			// On failure the screen stays open with the text intact, so the user can send again;
			// the server's message is shown, or the stock failure text when it is null or empty.
			String message = taskModel.getMessage();
			Toast.makeText(getActivity(), message == null || message.length() == 0
					? getString(R.string.send_comment_failed) : message, Toast.LENGTH_SHORT).show();
		}
	}

	private void setResult(String content, boolean sent) {
		Intent data = new Intent();
		data.putExtra("send_comment_content", content);
		data.putExtra("send_comment_state", sent);
		getActivity().setResult(11202, data);
	}

	/** A touch outside the editing panel leaves without sending; the typed text goes back. */
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lifting counts, and it is ignored while a post is pending; every event
		// is reported as handled.
		if (event.getAction() == MotionEvent.ACTION_UP && !sending) {
			setResult(contentEdit.getText().toString(), false);
			getActivity().finish();
		}
		return true;
	}

	/** Back leaves without sending (the activity closes itself); the typed text goes back. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(contentEdit.getText().toString(), false);
			// Returning true marks the back key as handled; any other key returns false and is
			// left to others.
			return true;
		}
		return false;
	}
}
