/*
 * Singleton that loads each sharing platform's configuration from resource arrays, registers the
 * Wechat app ID once initialized, creates SharePlatform objects by type, and caches friend lists
 * per account and platform. Platform infos are loaded in onStart or onLoad only while the map is
 * empty. refreshPlatformFriends asks a platform for friends, and the answer comes back through
 * onRequestFriendsList or onRequestFriendsError. It is merged into savedfriends, then
 * FriendsUIListener callbacks are posted to the UI thread. The requestTo* and onloadSavedFriends
 * hooks are empty here; being protected, subclasses can override them.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.NestedMap;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.R;
import com.sina.sinagame.share.callback.AccountRemovedListener;
import com.sina.sinagame.share.callback.FriendsRequestListener;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.entity.Friend;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinagame.usercredit.AccountItem;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformManager implements OnInitializedListener, OnLoadListener, OnStartListener, AccountRemovedListener, FriendsRequestListener, Serializable {

	/**
	 * Created at class load before the static block below runs, so the registration there gets a
	 * non-null instance.
	 */
	protected static PlatformManager instance = new PlatformManager();

	public static PlatformManager getInstance() {
		return instance;
	}

	static {
		RunningEnvironment.getInstance().addManager(instance);
	}

	/**
	 * Keyed by PlatformType.name(); its contents are replaced as a whole by onLoaded.
	 */
	protected Map<String, PlatformInfo> infos = new HashMap<String, PlatformInfo>();

	/**
	 * Two levels: account, then platform type name, mapping to a map from friend ID to Friend.
	 */
	protected NestedMap<HashMap<String, Friend>> savedfriends = new NestedMap<HashMap<String, Friend>>();

	@Override
	public void onStart() {
		// Skipped once any platform is loaded, so loading repeats only while the map is still
		// empty, e.g. after the resource could not be read.
		if (infos != null && infos.size() == 0) {
			onloadPlatformInfos();
		}
	}

	@Override
	public void onLoad() {
		if (infos != null && infos.size() == 0) {
			onloadPlatformInfos();
		}
		onloadSavedFriends();
	}

	public void onloadPlatformInfos() {
		// A separate map is filled and swapped in at the end, so if the top-level array cannot be
		// obtained, infos ends up cleared to empty.
		Map<String, PlatformInfo> infos = new HashMap<String, PlatformInfo>();

		TypedArray reference = null;
		try {
			// Each item of this array is a resource ID that points to one platform's own string
			// array.
			reference = RunningEnvironment.getInstance().getApplicationContext().getResources()
					.obtainTypedArray(R.array.sharelib_platforms);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (reference != null) {
			try {
				for (int i = 0; i < reference.length(); i++) {
					// 0 is returned when the item is not a resource reference; obtaining array 0
					// then throws, is caught, and the item is skipped.
					int resourceId = reference.getResourceId(i, 0);
					TypedArray resource = null;
					try {
						resource = RunningEnvironment.getInstance().getApplicationContext().getResources()
								.obtainTypedArray(resourceId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (resource != null) {
						try {
							PlatformInfo result = null;
							PlatformType matchedType = null;
							for (int j = 0; j < resource.length(); j++) {
								String name = resource.getString(j);
								// Item 0 must match a PlatformType name, ignoring case, or result
								// stays null and the whole array is skipped; e.g. {"wechat", key,
								// secret} gives a Wechat info with segments [wechat, key, secret].
								if (j == 0) {
									for (PlatformType type : PlatformType.values()) {
										if (type.name().equalsIgnoreCase(name)) {
											result = new PlatformInfo(type);
											matchedType = type;
											break;
										}
									}
								}
								if (result != null) {
									result.addSegment(name);
								}
							}
							// A later array that matches the same type overwrites the earlier one
							// in the map.
							if (result != null && result.getName() != null) {
								infos.put(matchedType.name(), result);
							}
						} finally {
							// Recycled in finally so the TypedArray is released even when reading
							// throws.
							resource.recycle();
						}
					}
				}
			} finally {
				reference.recycle();
			}
		}
		onLoaded(infos);
	}

	public void onloadSavedFriends() {
	}

	/**
	 * Clears and refills the existing map rather than replacing the field, so code holding this
	 * map sees the new contents.
	 */
	protected void onLoaded(Map<String, PlatformInfo> infos) {
		this.infos.clear();
		this.infos.putAll(infos);
	}

	protected void onLoaded(NestedMap<HashMap<String, Friend>> savedfriends) {
		this.savedfriends.clear();
		// Replaces every cached friend list with the given ones.
		this.savedfriends.addAll(savedfriends);
	}

	@Override
	public void onInitialized() {
		// Any exception from Wechat registration is caught and ignored, and the log line still
		// runs, so initialization carries on.
		try {
			// Wechat
			PlatformInfo info = getPlatformInfo(PlatformType.Wechat);
			if (info != null) { // 从配置加载微信APP KEY
				// Segment 1 of the Wechat config is the app ID; if it is empty or absent,
				// registration is skipped.
				String APP_ID = info.getAppKey();
				if (!TextUtils.isEmpty(APP_ID)) {
					// 注册微信应用
					WXAPIFactory.createWXAPI(RunningEnvironment.getInstance().getApplicationContext(), APP_ID, false)
							.registerApp(APP_ID);
				}
			}
		} catch (Exception e) {
		} finally {
			LogUtils.d("ENV", "onInitialized-Wechat");
		}
	}

	@Override
	public void onAccountRemoved(AccountItem account) {
		// Drops this account's friends for every platform, then calls the hook to remove any
		// stored copies.
		String key = account.getAccount();
		savedfriends.clear(key);

		requestToRemoveFriends(key);
	}

	public void refreshPlatformFriends(Activity activity, PlatformType platformType, String userName) {
		if (platformType == null || userName == null || userName.length() == 0) {
			return;
		}
		// The platform reports back to this manager, through onRequestFriendsList or
		// onRequestFriendsError.
		SharePlatform sp = getPlatform(activity, platformType, null);
		if (sp != null) {
			sp.requestFriends(userName, this);
		}
	}

	public int getFriendsCount(PlatformType platformType, String userName) {
		int count = 0;
		if (platformType != null && userName != null) {
			HashMap<String, Friend> friends = savedfriends.get(userName, platformType.name());
			count = friends == null ? 0 : (friends.values() == null ? 0 : friends.values().size());
		}
		return count;
	}

	public List<Friend> getAllFriends(PlatformType platformType, String userName) {
		if (platformType == null || userName == null || userName.length() == 0) {
			return null;
		}
		HashMap<String, Friend> friends = savedfriends.get(userName, platformType.name());
		if (friends == null) {
			return null;
		}
		List<Friend> listFriends = new ArrayList<Friend>();
		for (Friend each : friends.values()) {
			listFriends.add(each);
		}
		// Order follows HashMap iteration, not the order friends arrived; the list is read-only.
		return Collections.unmodifiableList(listFriends);
	}

	public List<Friend> getPagedFriends(PlatformType platformType, String userName, int at) {
		if (at <= 0) {
			return null;
		}
		List<Friend> friends = getAllFriends(platformType, userName);
		if (friends == null) {
			return null;
		}
		// 每页10个好友
		int starting = (at - 1) * 10;
		int finishing = starting + 10 - 1;
		List<Friend> paged = new ArrayList<Friend>();
		for (int i = 0; i < friends.size(); i++) {
			if (i >= starting && i <= finishing) {
				paged.add(friends.get(i));
			}
		}
		return Collections.unmodifiableList(paged);
	}

	public void checkFriend(PlatformType platformType, String userName, String id, boolean checked) {
		if (platformType == null || userName == null || id == null) {
			return;
		}
		HashMap<String, Friend> friends = savedfriends.get(userName, platformType.name());
		if (friends == null) {
			return;
		}
		for (Friend friend : friends.values()) {
			// The map is already chosen by account and type, so these case-insensitive checks only
			// skip friends whose own type or account fields differ.
			if (friend != null && platformType.name().equalsIgnoreCase(friend.getType())
					&& userName.equalsIgnoreCase(friend.getAccount())) {
				// Every friend with a matching ID is updated and written, not only the first.
				if (id.equalsIgnoreCase(friend.getId())) {
					friend.setChecked(checked);
					requestToWriteFriend(friend);
				}
			}
		}
	}

	/**
	 * Each call builds a new platform object; MobileCom, MI and null give null.
	 */
	public SharePlatform getPlatform(Activity activity, PlatformType platformType, AuthorizeAdapter oauthListener) {
		SharePlatform platform = null;
		if (PlatformType.SinaWeibo == platformType) {
			platform = new SinaWeiboPlatform(activity, oauthListener);
		} else if (PlatformType.TencentWeibo == platformType) {
			platform = new TencentWeiboPlatform(activity, oauthListener);
		} else if (PlatformType.Wechat == platformType) {
			platform = new WechatPlatform(activity, oauthListener);
		} else if (PlatformType.WechatMoment == platformType) {
			platform = new WechatMomentPlatform(activity, oauthListener);
		} else if (PlatformType.QQ == platformType) {
			platform = new QQPlatform(activity, oauthListener);
		} else if (PlatformType.QZone == platformType) {
			platform = new QZonePlatform(activity, oauthListener);
		}

		return platform;
	}

	public PlatformInfo getPlatformInfo(PlatformType platformType) {
		return platformType == null ? null : infos.get(platformType.name());
	}

	protected void requestToWriteFriend(Friend friend) {
	}

	protected void requestToWriteFriends(PlatformType type, String owner, List<Friend> friends) {
	}

	protected void requestToRemoveFriends(String owner) {
	}

	@Override
	public void onRequestFriendsList(PlatformType type, String account, List<Friend> friends) {
		// friends must not be null, or the loop below throws.
		if (type == null || account == null || account.length() == 0) {
			return;
		}
		HashMap<String, Friend> map = savedfriends.get(account, type.name());
		// New IDs are added and existing IDs replaced; cached friends missing from this response
		// are kept.
		if (map == null) {
			map = new HashMap<String, Friend>();
		}
		HashMap<String, Friend> transform = new HashMap<String, Friend>();
		for (Friend friend : friends) {
			// Friends without an ID are dropped because the ID is the map key.
			if (friend != null && friend.getId() != null && friend.getId().length() != 0) {
				transform.put(friend.getId(), friend);
			}
		}
		map.putAll(transform);
		savedfriends.put(account, type.name(), map);
		
		// Only this response's friends are written and sent to listeners, not the merged cache;
		// e.g. with 5 cached and 3 new, only those 3 go out.
		List<Friend> Friends = new ArrayList<Friend>();
		for (Friend each : transform.values()) {
			Friends.add(each);
		}
		requestToWriteFriends(type, account, Friends);

		// An empty response sends no UI callback at all, neither success nor failure.
		if (Friends.size() > 0) {
			dispatchFriendListReceivedSuccess(type, account, Friends);
		}
	}

	@Override
	public void onRequestFriendsError(PlatformType type, String account) {
		dispatchFriendListReceivedFailure(type, account);
	}

	public void dispatchFriendListReceivedSuccess(PlatformType type, String account, List<Friend> friends) {
		RunningEnvironment.getInstance().runOnUiThread(new FriendListSuccessDispatcher(this, type, account, friends));
	}

	public void dispatchFriendListReceivedFailure(PlatformType type, String account) {
		RunningEnvironment.getInstance().runOnUiThread(new FriendListFailureDispatcher(this, type, account));
	}
}
