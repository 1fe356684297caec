/*
 * Turns raw platform results, identified by an integer event code, into typed hooks and short
 * toasts. A platform reports through onPlatformSucceeded, onPlatformCancelled or onPlatformFailed,
 * or through the notify* wrappers. Each branch posts a toast runnable to the UI thread, then calls
 * a typed hook such as onAuthorized or onShareFail. Each hook in turn posts a runnable built from
 * this adapter and the platform type. The Dispatch* runnables among these read the adapter's
 * listener when they run. Within one branch the toast is always posted before the hook's runnable.
 */
package com.sina.sinagame.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.usercredit.AccountManager;

public class AuthorizeAdapter extends PlatformEventAdapter {

	/**
	 * Receiver of the typed hooks. The Dispatch* runnables read this field at the moment they run,
	 * not when they are queued, so a listener replaced in between gets the event. While it is
	 * null, the event is dropped.
	 */
	protected AuthorizeListener listener;
	/**
	 * Set together with the listener by AuthorizeManager's adapter factories; it stays null when
	 * the caller passed no callback.
	 */
	protected Runnable completionCallback;
	
	public void setListener(AuthorizeListener listener) {
		this.listener = listener;
	}
	
	public void setCompletionCallback(Runnable completionCallback) {
		this.completionCallback = completionCallback;
	}
	
	@Override
	public void onPlatformSucceeded(SharePlatform platform, int event) {
		
		// Event codes: 1 bind, 2 unbind, 3 login, 4 logout, 5 share, 6 user info, 7 invite. Any
		// other code is ignored. Each branch posts its toast first and then calls the hook, which
		// posts its own runnable, so the toast is queued ahead of the listener call.
		if (1 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new AuthorizeSuccessToast(this));
			// 绑定成功
			onAuthorized(platform.getPlatformType());
		} else if (2 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new UnauthorizeSuccessToast(this));
			// 解绑成功
			onCancel(platform.getPlatformType());
		} else if (3 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new LoginSuccessToast(this));
			// 登录成功
			onLoginSuccess(platform.getPlatformType());
		} else if (4 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new ToastLogoutSuccess(this));
			// 退出成功
			onLogoutSuccess(platform.getPlatformType());
		} else if (5 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new ToastShareSuccess(this));
			// 分享成功
			onShareSuccess(platform.getPlatformType());
		} else if (7 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new ToastInviteSuccess(this));
			// 邀请成功
			onInviteSuccess(platform.getPlatformType());
		} else if (6 == event) {
			// Event 6 shows no toast on success. The current account is read from AccountManager
			// here, on the calling thread, and handed on, so the listener sees the account as it
			// was when the platform reported.
			String account = AccountManager.getInstance().getCurrentAccount();
			// 用户信息成功
			onAuthorizedWithAccount(platform.getPlatformType(), account);
		}
	}
	
	@Override
	public void onPlatformCancelled(SharePlatform platform, int event) {
		// Reached through notifyError and, from WXEntryActivity, for denied or unrecognised
		// responses. It uses the same codes as the success path, each posting a failure toast and
		// then the matching fail hook. Unlike on success, event 6 does toast here.
		if (1 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new ToastAuthorizeFail(this));
			// 绑定失败
			onAuthorizeFail(platform.getPlatformType());
		} else if (2 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new ToastUnauthorizeFail(this));
			// 解绑失败
			onUnauthorizeFail(platform.getPlatformType());
		} else if (3 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new ToastLoginFail(this));
			// 登录失败
			onLoginFail(platform.getPlatformType());
		} else if (4 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new LogoutFailToast(this));
			// 退出失败
			onLogoutFail(platform.getPlatformType());
		} else if (5 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new ShareFailToast(this));
			// 分享失败
			onShareFail(platform.getPlatformType());
		} else if (7 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new InviteFailToast(this));
			// 邀请失败
			onInviteFail(platform.getPlatformType());
		} else if (6 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new UserInfoFailToast(this));
			// 用户信息失败
			onAccountFail(platform.getPlatformType());
		}
	}
	
	@Override
	public void onPlatformFailed(SharePlatform platform, int event) {
		// Reached on a user cancel. Only event 1 shows a toast. Codes 2 to 5 and 7 map to the
		// onRequest* hooks without one, and code 6 has no branch, so it is ignored.
		if (1 == event) {
			RunningEnvironment.getInstance().runOnUiThread(new AuthorizeCancelToast(this));
			onRequestStart(platform.getPlatformType());
		} else if (2 == event) {
			onRequestSent(platform.getPlatformType());
		} else if (3 == event) {
			onRequestProgress(platform.getPlatformType());
		} else if (4 == event) {
			onRequestDone(platform.getPlatformType());
		} else if (5 == event) {
			onRequestRetry(platform.getPlatformType());
		} else if (7 == event) {
			onRequestCancel(platform.getPlatformType());
		}
	}
	
	/**
	 * The platforms' names for the three outcomes: a result is a success, an error a failure
	 * (onPlatformCancelled) and a cancel the user's cancel (onPlatformFailed).
	 */
	public void notifyState(SharePlatform platform, int event) {
		onPlatformSucceeded(platform, event);
	}

	public void notifyResult(SharePlatform platform, int event) {
		onPlatformSucceeded(platform, event);
	}

	public void notifyError(SharePlatform platform, int event) {
		onPlatformCancelled(platform, event);
	}

	public void notifyCancel(SharePlatform platform, int event) {
		onPlatformFailed(platform, event);
	}
	
	@Override
	public void onAuthorized(PlatformType type) {
		// Every hook below posts a runnable to the UI thread instead of calling the listener
		// directly, so listener code runs on the UI thread whatever thread the platform reported
		// from.
		RunningEnvironment.getInstance().runOnUiThread(new AuthorizeCompleteNotifier(this, type));
	}
	
	@Override
	public void onCancel(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformBindNotifier(this, type));
	}
	
	@Override
	public void onLoginSuccess(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformLoginNotifier(this, type));
	}
	
	@Override
	public void onLogoutSuccess(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformLogoutNotifier(this, type));
	}
	
	@Override
	public void onShareSuccess(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformSyncNotifier(this, type));
	}
	
	@Override
	public void onAuthorizedWithAccount(PlatformType type, String account) {
		// The account passed on is exactly the string read for event 6 in onPlatformSucceeded.
		RunningEnvironment.getInstance().runOnUiThread(new PlatformShareNotifier(this, type, account));
	}
	
	@Override
	public void onAccountFail(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformUserInfoNotifier(this, type));
	}
	
	@Override
	public void onAuthorizeFail(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformFollowNotifier(this, type));
	}
	
	@Override
	public void onUnauthorizeFail(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformInviteNotifier(this, type));
	}
	
	@Override
	public void onLoginFail(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformRefreshNotifier(this, type));
	}
	
	@Override
	public void onLogoutFail(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformUpdateNotifier(this, type));
	}
	
	@Override
	public void onShareFail(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformAvatarNotifier(this, type));
	}
	
	@Override
	public void onRequestStart(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformNicknameNotifier(this, type));
	}
	
	@Override
	public void onRequestSent(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformGenderNotifier(this, type));
	}
	
	@Override
	public void onRequestProgress(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new PlatformPostNotifier(this, type));
	}
	
	@Override
	public void onRequestDone(PlatformType type) {
		// From here down, each Dispatch* runnable forwards to the listener method of the same
		// name, skipping it when the listener is null.
		RunningEnvironment.getInstance().runOnUiThread(new DispatchRequestDone(this, type));
	}
	
	@Override
	public void onRequestRetry(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new DispatchRequestRetry(this, type));
	}
	
	@Override
	public void onInviteSuccess(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new DispatchInviteSuccess(this, type));
	}
	
	@Override
	public void onInviteFail(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new DispatchInviteFail(this, type));
	}
	
	@Override
	public void onRequestCancel(PlatformType type) {
		RunningEnvironment.getInstance().runOnUiThread(new DispatchRequestCancel(this, type));
	}
	
	@Override
	public void onRequestMessage(PlatformType type, String message) {
		// No event code in the three handlers above leads here, so this runs only when a caller
		// invokes it directly with a message.
		RunningEnvironment.getInstance().runOnUiThread(new DispatchRequestMessage(this, type, message));
	}

}
