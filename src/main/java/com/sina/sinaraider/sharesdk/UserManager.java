/*
 * currentUser is the shared state: readers copy it to a local before use, and writers change it
 * together with the banned fields under the instance lock. Disk work (UserItemSaveTask,
 * UserItemRemoveTask) goes to one worker thread wrapped in SafeRunnable; managers are told on the
 * calling thread, and UI listeners through runOnUiThread. The sync callbacks only update the user
 * whose guid matches, then queue another save and post a notifier.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;
import android.text.TextUtils;

import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeListener;
import com.sina.sinagame.sharesdk.AuthorizeManager;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.AppLoginRequestModel;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.Money;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's signed-in user. A login goes through a social platform (AuthorizeManager.doLogin); the
 * platform stores its account here (addSocialAccount), which trades the platform token for the app's
 * session at user/appLogin. The session (UserItem) is kept in users.db4o, announced to the managers and
 * the UI, and its profile is kept up to date from the account-info sync. Logout removes both.
 */
public class UserManager implements OnLoadListener, UserInfoListener, ExperienceListener, AttentionInfoListener,
		FansListener, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Created and registered once when the class loads; being protected and static, it can be
	 * replaced from a subclass.
	 */
	protected static UserManager instance = new UserManager();

	static {
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static UserManager getInstance() {
		return instance;
	}

	/**
	 * One worker thread, so the session is written and deleted in the order asked.
	 */
	protected final transient ExecutorService backgroundExecutor = Executors
			.newSingleThreadExecutor(new UserManagerThreadFactory(this));

	/** The signed-in user, null when logged out. */
	protected volatile UserItem currentUser;

	/**
	 * Set by manualPostUserBanned and cleared on login and logout; setUserBanned changes only the
	 * flag.
	 */
	protected volatile boolean banned;
	protected volatile String bannedMessage;

	public UserManager() {
	}

	String getDbName() {
		return DBConstant.USER_ITEM_DB_NAME.getPath();
	}

	protected void runInBackground(Runnable r) {
		// Every task runs wrapped in SafeRunnable together with this manager.
		backgroundExecutor.submit(new SafeRunnable(this, r));
	}

	/**
	 * The session is the one stored: the app starts logged in as it was left.
	 */
	@Override
	public void onLoad() {
		UserItem stored = null;
		// Read on the calling thread; the file is closed even if the query throws.
		Db4oDatabase database = new Db4oDatabase(getDbName()).open();
		try {
			List<UserItem> items = database.queryByClass(UserItem.class);
			for (UserItem item : items) {
				// Items without a guid are skipped, and when several qualify the last one in query
				// order is kept; with none, the app starts logged out.
				if (item != null && !TextUtils.isEmpty(item.getGuid())) {
					stored = item;
				}
			}
		} finally {
			database.close();
		}
		// Only the user is restored; the banned flag and message are not read from disk.
		currentUser = stored;
	}

	/*
	 * The current session. Every getter answers null (or 0) when nobody is logged in.
	 */

	public boolean isLogin() {
		// Read once into a local, so a concurrent logout cannot turn it null between the check and
		// the use; the getters below do the same.
		UserItem user = currentUser;
		return user != null && !TextUtils.isEmpty(user.getGuid());
	}

	/** The signed-in user's session and profile, null when logged out. */
	public UserItem getCurrentUser() {
		return currentUser;
	}

	public String getCurrentGuid() {
		UserItem user = currentUser;
		return user != null ? user.getGuid() : null;
	}

	public String getCurrentGtoken() {
		UserItem user = currentUser;
		return user != null ? user.getGtoken() : null;
	}

	public String getCurrentDeadLine() {
		UserItem user = currentUser;
		return user != null ? user.getDeadline() : null;
	}

	public String getCurrentNickName() {
		UserItem user = currentUser;
		return user != null ? user.getName() : null;
	}

	public String getCurrentHeadUrl() {
		UserItem user = currentUser;
		return user != null ? user.getHeadUrl() : null;
	}

	public int getCurrentLevel() {
		UserItem user = currentUser;
		return user != null ? user.getULevel() : 0;
	}

	public int getCurrentMedalLevel() {
		UserItem user = currentUser;
		return user != null ? user.getMedalLevel() : 0;
	}

	/**
	 * How far the total experience has come from the current level's threshold to the next one, 0 to
	 * 100: thresholds 100 and 300 with a total of 150 give 25. At the top level (no higher threshold)
	 * it is 100.
	 */
	public int getCurrentExperiencePercent() {
		UserItem user = currentUser;
		if (user == null) {
			return 0;
		}
		// Example: current threshold 200, next 600 gives span 400; a total of 500 then gives (500
		// - 200) * 100 / 400 = 75. A next threshold not above the current one counts as the top
		// level.
		int span = user.getNextLevelExperience() - user.getCurrentLevelExperience();
		if (span <= 0) {
			return 100;
		}
		int percent = (user.getTotalExperience() - user.getCurrentLevelExperience()) * 100 / span;
		// Clamped: a total below the current threshold gives 0, and 700 against 200 and 600
		// computes 125 but returns 100.
		return Math.max(0, Math.min(100, percent));
	}

	/**
	 * The total experience against the next level's threshold, "150/300".
	 */
	public String getCurrentExperienceReference() {
		UserItem user = currentUser;
		if (user == null) {
			return null;
		}
		// With total 500 and next 600 this gives "500/600"; unlike the numeric getters it returns
		// null, not 0, when logged out.
		return user.getTotalExperience() + "/" + user.getNextLevelExperience();
	}

	public int getCurrentAttentionCount() {
		UserItem user = currentUser;
		return user != null ? user.getAttentionCount() : 0;
	}

	public int getCurrentFansCount() {
		UserItem user = currentUser;
		return user != null ? user.getFansCount() : 0;
	}

	/**
	 * The cash balance as the account-info sync last reported it (0 when logged out), never null.
	 */
	public Money getCurrentCash() {
		return UserStatisticsManager.getInstance().getCurrentCash();
	}

	/** The name of the social platform the user logged in with (a PlatformType name). */
	public String getCurrentProtocol() {
		UserItem user = currentUser;
		return user != null ? user.getProtocol() : null;
	}

	/** The user's id on the social platform they logged in with. */
	public String getCurrentPlatformAccount() {
		UserItem user = currentUser;
		return user != null ? user.getPlatformAccount() : null;
	}

	public PlatformType getCurrentPlatformType() {
		// Compares the stored protocol with PlatformType names, ignoring case; an unknown or
		// missing protocol gives null.
		return toPlatformType(getCurrentProtocol());
	}

	public String getPlatformAccount(PlatformType platformType) {
		return AccountManager.getInstance().getPlatformAccount(platformType);
	}

	/**
	 * The reason the server gave when it last refused the user as banned; a default text before that.
	 */
	public String getUserBannedMessage() {
		String message = bannedMessage;
		// Null and empty messages both fall back to the resource text.
		if (TextUtils.isEmpty(message)) {
			message = RunningEnvironment.getInstance().getApplicationContext().getString(R.string.user_banned_default);
		}
		return message;
	}

	public void setUserBanned(boolean banned) {
		this.banned = banned;
	}

	/*
	 * Login.
	 */

	/**
	 * Lets the user pick a platform (Weibo, WeChat or QQ) in the share panel and starts its login.
	 */
	public void doLogin(Activity activity) {
		// Nothing is shown for a missing or finishing activity, since a popup needs a live window.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Only the three social methods get listeners here; any other item in the chooser has
		// none.
		SharePopupWindow chooser = new SharePopupWindow(activity);
		chooser.setMethodClickListener(ShareMethod.SinaWeibo, new LoginClickListener(chooser, PlatformType.SinaWeibo));
		chooser.setMethodClickListener(ShareMethod.Wechat, new LoginClickListener(chooser, PlatformType.Wechat));
		chooser.setMethodClickListener(ShareMethod.QQ, new LoginClickListener(chooser, PlatformType.QQ));
		chooser.show(activity, "login");
	}

	/**
	 * Called by a platform once it holds the user's account and token: the account is stored, and its
	 * token is traded for the app's session.
	 */
	public AccountItem addSocialAccount(String account, String nickname, String avatar, String gender,
			String protocol, String unionName, String resource, String password, int priority, Date lastSync,
			Date expiresin) {
		// The account is stored first, so it stays even if the app login later fails; the resource
		// argument is what gets sent as the access token.
		AccountItem item = AccountManager.getInstance().addAccount(account, nickname, avatar, gender, protocol,
				unionName, resource, password, priority, lastSync, expiresin);
		// The request is asynchronous, so the returned item says nothing about whether the app
		// login succeeds.
		requestAppLogin(account, protocol, resource);
		return item;
	}

	public AccountItem getSocialAccount(String account) {
		return AccountManager.getInstance().getAccount(account);
	}

	/**
	 * Stores an edited copy (cloneAttributes) of a social account.
	 */
	public void updateSocialAccount(AccountItem item) {
		if (item != null) {
			// A null item is ignored.
			item.submit();
		}
	}

	protected void requestAppLogin(String account, String protocol, String accessToken) {
		LogUtils.d("UM", "requestAppLogin:" + protocol + "/" + account);
		AppLoginRequestModel requestModel = new AppLoginRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.appLoginPath);
		requestModel.setOpenid(account);
		requestModel.setToken(accessToken);
		requestModel.setPlatform(protocol);
		RequestBuilder builder = new RequestBuilder();
		// No cache is read or saved and no loading view is shown; the reply is parsed as a single
		// UserItem, which AppLoginCallback then checks.
		builder.setHttpType(HttpTypeEnum.post).setUseCache(false).setSaveCache(false).setShowLoading(false)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(UserItem.class);
		RequestDispatcher.sendRequest(true, requestModel, builder,
				new AppLoginCallback(this, account, protocol, accessToken), null);
	}

	/**
	 * The server gave the session: it becomes the current user, is saved, and the managers and then
	 * the UI are told.
	 */
	protected void onAppLogin(String account, String protocol, String accessToken, UserItem item,
			TaskModel taskModel) {
		// Protocol and account are set on the server's item before it is shared, so the saved copy
		// and every listener see them.
		item.setProtocol(protocol);
		item.setPlatformAccount(account);
		// The user and the cleared ban change together under the lock, so removeUser cannot
		// interleave with this swap.
		synchronized (this) {
			currentUser = item;
			banned = false;
			bannedMessage = null;
		}
		// The save is queued behind any earlier remove on the same worker, so a logout followed by
		// a login leaves the new user stored.
		runInBackground(new UserItemSaveTask(this, item));

		PlatformType platformType = toPlatformType(protocol);
		// Managers are told synchronously on the calling thread, before the UI notifiers are
		// posted.
		for (UserAddedListener listener : RunningEnvironment.getInstance().getManagers(UserAddedListener.class)) {
			listener.onUserAdded(item.getGuid(), platformType, item);
		}
		RunningEnvironment.getInstance().runOnUiThread(new UserAddedNotifier(this, item.getGuid(), platformType, item));
		RunningEnvironment.getInstance().runOnUiThread(
				new SocialAccountAddedNotifier(this, null, account, platformType, item, accessToken, null, taskModel));
	}

	/**
	 * The server refused the token: nobody is logged in, and the social-account listeners get the
	 * reply without a user.
	 */
	protected void onAppLoginFailed(String account, String protocol, String accessToken, TaskModel taskModel) {
		// Only a UI notifier is posted, with a null user; no manager listener is called here.
		LogUtils.d("UM", "appLogin failed:" + taskModel.getResult() + " " + taskModel.getMessage());
		RunningEnvironment.getInstance().runOnUiThread(new SocialAccountAddedNotifier(this, null, account,
				toPlatformType(protocol), null, accessToken, null, taskModel));
	}

	/*
	 * Logout.
	 */

	/**
	 * Ends the session and removes the social account it came from.
	 */
	public void logout() {
		// Does nothing when logged out.
		UserItem user = currentUser;
		if (user == null) {
			return;
		}
		String account = user.getPlatformAccount();
		// The social account is removed only if AccountManager still has it; the session ends
		// either way.
		if (account != null && AccountManager.getInstance().getAccount(account) != null) {
			AccountManager.getInstance().removeAccount(account);
		}
		removeUser(user);
	}

	/**
	 * Ends the session and has the platform remove its account; the listener hears of the platform's
	 * side (onCancel when done).
	 */
	public void logout(Activity activity, PlatformType platformType, AuthorizeListener listener) {
		UserItem user = currentUser;
		// Unauthorize is asked even when nobody is logged in; any session is removed right away,
		// without waiting for the platform.
		AuthorizeManager.getInstance().unauthorize(activity, platformType, listener);
		if (user != null) {
			removeUser(user);
		}
	}

	protected void removeUser(UserItem user) {
		synchronized (this) {
			// Only the user that is still current is removed, so a stale logout after a new login
			// does nothing, and a second call for the same user stops here.
			if (currentUser != user) {
				return;
			}
			currentUser = null;
			banned = false;
			bannedMessage = null;
		}
		// The delete is queued behind pending saves, so an earlier save cannot put the user back
		// on disk after logout.
		runInBackground(new UserItemRemoveTask(this));
		// Managers hear synchronously; the UI then gets the removal notifier and then the toast,
		// in that order.
		for (UserRemovalListener listener : RunningEnvironment.getInstance().getManagers(UserRemovalListener.class)) {
			listener.onUserRemoved(user);
		}
		RunningEnvironment.getInstance().runOnUiThread(new UserRemovedNotifier(this, user));
		RunningEnvironment.getInstance().runOnUiThread(new LogoutToastTask(this));
	}

	/*
	 * What the server said about the session.
	 */

	/**
	 * A reply said the session's token has expired: the UI offers to log in again.
	 */
	public void manualPostUserTokenExpired(String guid) {
		// Only posts to the UI; the session itself is kept.
		RunningEnvironment.getInstance().runOnUiThread(new AccountIdNotifier(this, guid));
	}

	/**
	 * A reply said the user is banned, with the server's reason.
	 */
	public void manualPostUserBanned(String guid, String message) {
		// The message is set before the flag; both are cleared by the next login or logout.
		this.bannedMessage = message;
		this.banned = true;
		RunningEnvironment.getInstance().runOnUiThread(new KeyValueNotifier(this, guid, message));
	}

	/*
	 * The account-info sync (AccountInfoManager), for the current user only.
	 */

	@Override
	public void onUserInfoReceived(String account, String name, String headUrl, String bgImg) {
		// Applies only when the guid matches the current user, ignoring case; data for anyone else
		// is dropped.
		UserItem user = currentFor(account);
		if (user == null) {
			return;
		}
		// Fields change under the lock, then the same object is queued for saving, so the save
		// writes whatever values it holds when it runs.
		synchronized (this) {
			user.setName(name);
			user.setHeadUrl(headUrl);
			user.setBgImg(bgImg);
		}
		runInBackground(new UserItemSaveTask(this, user));
		RunningEnvironment.getInstance().runOnUiThread(new LogoutEventNotifier(this, account));
	}

	/**
	 * The values come in AccountInfoManager's order: level, current level's threshold, medal level,
	 * total experience, next level's threshold.
	 */
	@Override
	public void OnUserExperienceReceived(String account, int uLevel, int currentLevelExperience, int medalLevel,
			int totalExperience, int nextLevelExperience) {
		UserItem user = currentFor(account);
		if (user == null) {
			return;
		}
		synchronized (this) {
			// setExperience takes the arguments in this same order, so they pass through
			// unchanged.
			user.setExperience(uLevel, currentLevelExperience, medalLevel, totalExperience, nextLevelExperience);
		}
		runInBackground(new UserItemSaveTask(this, user));
		RunningEnvironment.getInstance().runOnUiThread(new AccountEventNotifier(this, account));
	}

	@Override
	public void OnUserAttentionInfoReceived(String account, int attentionCount) {
		UserItem user = currentFor(account);
		if (user == null) {
			return;
		}
		synchronized (this) {
			user.setAttentionCount(attentionCount);
		}
		runInBackground(new UserItemSaveTask(this, user));
		RunningEnvironment.getInstance().runOnUiThread(new StatusEventNotifier(this, account));
	}

	@Override
	public void OnUserFansInfoReceived(String account, int fansCount) {
		UserItem user = currentFor(account);
		if (user == null) {
			return;
		}
		synchronized (this) {
			user.setFansCount(fansCount);
		}
		runInBackground(new UserItemSaveTask(this, user));
		RunningEnvironment.getInstance().runOnUiThread(new SessionEventNotifier(this, account));
	}

	/**
	 * A null guid or no signed-in user gives null.
	 */
	private UserItem currentFor(String guid) {
		UserItem user = currentUser;
		return user != null && guid != null && guid.equalsIgnoreCase(user.getGuid()) ? user : null;
	}

	private static PlatformType toPlatformType(String protocol) {
		if (protocol != null) {
			for (PlatformType type : PlatformType.values()) {
				// Case-insensitive, so "qq" maps to PlatformType.QQ; the first match in enum order
				// wins.
				if (type.name().equalsIgnoreCase(protocol)) {
					return type;
				}
			}
		}
		return null;
	}
}
