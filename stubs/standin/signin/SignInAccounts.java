/*
 * Part of the stand-ins for the sign-in SDKs (Weibo, Tencent QQ and Weibo, WeChat, Xiaomi) and their OAuth hosts
 * (not a class of any SDK): the account each stand-in reports when the app asks it to authorize. A test names one
 * with SignInAccounts.name(platform, uid, token, nickname); a run can name one with the system properties
 * signin.<platform>.uid, .token and .nickname. Platforms: "weibo", "qq", "wechat", "tencentweibo", "mi".
 * With no account named for a platform its stand-in reports that the user cancelled.
 */
package standin.signin;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SignInAccounts {

	/** One account of a platform. expiresIn is in seconds. */
	public static final class Account {
		public final String uid;
		public final String token;
		public final String nickname;
		public final String avatar;
		public final long expiresIn;
		/** The accounts that follow this one on its platform (a test adds them). */
		public final List<Account> followers = new CopyOnWriteArrayList<Account>();

		public Account(String uid, String token, String nickname) {
			this.uid = uid;
			this.token = token;
			this.nickname = nickname;
			this.avatar = "http://127.0.0.1/avatar/" + uid + ".png";
			this.expiresIn = 7776000L;
		}
	}

	private static final Map<String, Account> named = new ConcurrentHashMap<String, Account>();

	private SignInAccounts() {
	}

	public static void name(String platform, String uid, String token, String nickname) {
		named.put(platform, new Account(uid, token, nickname));
	}

	public static void clear() {
		named.clear();
	}

	/** The account named for the platform, or null. */
	public static Account get(String platform) {
		Account account = named.get(platform);
		if (account == null) {
			String uid = System.getProperty("signin." + platform + ".uid");
			String token = System.getProperty("signin." + platform + ".token");
			if (uid != null && token != null) {
				account = new Account(uid, token, System.getProperty("signin." + platform + ".nickname", uid));
			}
		}
		return account;
	}

	/** The named account of the platform whose token this is, or null. */
	public static Account byToken(String platform, String token) {
		Account account = get(platform);
		return account != null && account.token.equals(token) ? account : null;
	}

	/** SDKs answer on the main thread, after the call that asked them has returned. */
	public static void later(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
