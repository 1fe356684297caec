/*
 * Prefills an edit box with the current nickname and, on save, sends the trimmed name for the
 * current guid through EditUserInfoRequests, with this fragment as the callback. The save button
 * is disabled while the request is out and enabled again when resultCallBack runs. On success it
 * asks AccountInfoManager to refresh the account info and closes the activity; on failure the
 * screen stays open with the server's message, or a default text when that message is empty.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.EditUserInfoRequests;
import com.sina.sinaraider.sharesdk.AccountInfoManager;
import com.sina.sinaraider.sharesdk.SyncReason;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * Edits one's nickname: sent through EditUserInfoRequests (action 2); once the server has it, UserManager's
 * sync of the user info brings it to every screen and this one closes.
 */
public class UserEditNickNameFragment extends AskBaseFragment implements View.OnClickListener,
		ResultCallBackListener {

	private EditText nicknameEdit;
	private View saveButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.user_edit_nickname_fragment, container, false);
		View titleLayout = rootView.findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(titleLayout, R.string.nickname_edit_title);
		TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
		TitleBarUtil.setTitleReturnListener(titleLayout, this);
		nicknameEdit = (EditText) rootView.findViewById(R.id.et_nickname);
		nicknameEdit.setText(UserManager.getInstance().getCurrentNickName());
		saveButton = rootView.findViewById(R.id.tv_save);
		saveButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_turn_return) {
			TitleBarUtil.goBack(getActivity());
		} else if (v.getId() == R.id.tv_save) {
			// Trimmed first, so a name of only spaces counts as empty.
			String nickname = nicknameEdit.getText().toString().trim();
			// EditUserInfoRequests leaves an empty nickname out of the request
			if (TextUtils.isEmpty(nickname)) {
				Toast.makeText(getActivity(), R.string.nickname_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			// Disabled until the answer arrives, so a second tap cannot send the same request
			// twice.
			saveButton.setEnabled(false);
			// The avatar argument is null, since only the nickname changes here.
			EditUserInfoRequests.editUserInfo(UserManager.getInstance().getCurrentGuid(), 2, nickname, null, this);
		}
	}

	@Override
	public void resultCallBack(TaskModel taskModel) {
		// With no activity there is no screen left to update or close.
		if (getActivity() == null) {
			return;
		}
		// Enabled again before either branch, so after a failure the user can try once more.
		saveButton.setEnabled(true);
		if (ApiConstants.successCode.equals(taskModel.getResult())) {
			AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.USER_INFO);
			Toast.makeText(getActivity(), R.string.nickname_saved, Toast.LENGTH_SHORT).show();
			// The toast is made before finish, while the activity still exists to give it a
			// context.
			getActivity().finish();
		} else {
			// The server's message is preferred; only an empty or null one falls back to
			// userinfo_edit_failed.
			Toast.makeText(getActivity(), TextUtils.isEmpty(taskModel.getMessage()) ? getString(R.string.userinfo_edit_failed)
					: taskModel.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
