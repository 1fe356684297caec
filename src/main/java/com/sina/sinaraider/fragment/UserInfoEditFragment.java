/*
 * Lists the avatar, nickname and cover rows and keeps the shown avatar and nickname in step with
 * UserManager. showProfile reads both each time the fragment resumes, so a nickname changed on its
 * own screen shows on return. The avatar goes from a row tap to QaManager's attacher, through the
 * activity results passed on to it, to onImageReady, which uploads the file and waits under
 * loadingDialog until resultCallBack. The LogoutListener is registered only between onResume and
 * onPause.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.activity.CoverSettingActivity;
import com.sina.sinaraider.activity.UserEditNickNameActivity;
import com.sina.sinaraider.activity.WaitDialog;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.EditUserInfoRequests;
import com.sina.sinaraider.sharesdk.AccountInfoManager;
import com.sina.sinaraider.sharesdk.LogoutListener;
import com.sina.sinaraider.sharesdk.SyncReason;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.usercredit.ResultWindow;
import com.sina.sinaraider.usercredit.UploadImageListener;

/**
 * The profile editor: the avatar (picked from the album and sent through EditUserInfoRequests, action 1),
 * the nickname (its own screen) and the cover (CoverSettingActivity). What the server keeps comes back by
 * UserManager's sync of the user info.
 */
public class UserInfoEditFragment extends AskBaseFragment implements View.OnClickListener, UploadImageListener,
		ResultCallBackListener, LogoutListener {

	/**
	 * Null until the avatar row is first tapped, which is why onActivityResult and handlesBackKey
	 * test it.
	 */
	ResultWindow imagePicker;
	WaitDialog loadingDialog;
	private SimpleDraweeView avatar;
	private TextView nicknameText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.user_info_edit_fragment, container, false);
		avatar = (SimpleDraweeView) rootView.findViewById(R.id.iv_avatar);
		nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
		for (int id : new int[] { R.id.ll_avatar, R.id.ll_nickname, R.id.ll_cover }) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		// Built once with the view; its title is for the avatar upload, its only use here.
		loadingDialog = new WaitDialog(getActivity());
		loadingDialog.setTitleResId(R.string.userinfo_avatar_uploading);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		RunningEnvironment.getInstance().addUIListener(LogoutListener.class, this);
		showProfile();
	}

	@Override
	public void onPause() {
		RunningEnvironment.getInstance().removeUIListener(LogoutListener.class, this);
		super.onPause();
	}

	void showProfile() {
		String headUrl = UserManager.getInstance().getCurrentHeadUrl();
		// An empty or null URL leaves the avatar showing whatever it showed before.
		if (!TextUtils.isEmpty(headUrl)) {
			avatar.setImageURI(Uri.parse(headUrl));
		}
		nicknameText.setText(UserManager.getInstance().getCurrentNickName());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_avatar) {
			// A new attacher is made on every tap and replaces the previous one in imagePicker.
			imagePicker = QaManager.getInstance().getUploadImageAttacher(getActivity(), this);
			imagePicker.show();
		} else if (id == R.id.ll_nickname) {
			startActivity(new Intent(getActivity(), UserEditNickNameActivity.class));
		} else if (id == R.id.ll_cover) {
			startActivity(new Intent(getActivity(), CoverSettingActivity.class));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (imagePicker != null) {
			// Every result goes to the latest attacher, whatever its requestCode; nothing is
			// passed on before one exists.
			imagePicker.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** The picked image, copied to a file: it becomes the avatar. */
	@Override
	public void onImageReady(String imagePath, int width, int height) {
		loadingDialog.show();
		// Action 1 is sent with a null nickname, since only the avatar changes here.
		EditUserInfoRequests.editUserInfo(UserManager.getInstance().getCurrentGuid(), 1, null, imagePath, this);
	}

	@Override
	public void resultCallBack(TaskModel taskModel) {
		// Dismissed first, in both outcomes, so the dialog never stays up once an answer has
		// arrived.
		loadingDialog.dismissSafely();
		if (ApiConstants.successCode.equals(taskModel.getResult())) {
			// The avatar is not set here; the new one shows once showProfile runs again with
			// UserManager's updated info.
			AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.USER_INFO);
		} else if (getActivity() != null) {
			Toast.makeText(getActivity(), R.string.userinfo_edit_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/** UserManager has the user's new info. */
	@Override
	public void onFailed(String guid) {
		showProfile();
	}

	/** Back closes the image picker while it shows. */
	public boolean handlesBackKey() {
		// Both conditions are needed: the picker is null until first used, and once made it may
		// already be closed.
		return imagePicker != null && imagePicker.isShowing();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Closes the picker and returns true, so this back press only closes it and does not leave
		// the screen.
		imagePicker.dismiss();
		return true;
	}
}
