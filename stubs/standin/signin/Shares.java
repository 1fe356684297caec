/*
 * Part of the stand-ins for the share SDKs (Sina Weibo, Tencent QQ and QZone, WeChat) (not a class of any SDK):
 * what each stand-in was asked to post, as the platform's server would receive it, and the platforms a test told
 * to refuse a post (Shares.refuse). A post that is not refused succeeds for the account named in SignInAccounts
 * and is cancelled when none is named, as before.
 * Platforms: "weibo", "qq", "qzone", "wechat" (a WeChat friend), "moments" (WeChat moments).
 */
package standin.signin;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Shares {

	/** One post: the title, text and link the app handed the SDK (Weibo posts carry only a text). */
	public static final class Post {
		public final String platform;
		public final String title;
		public final String text;
		public final String url;

		Post(String platform, String title, String text, String url) {
			this.platform = platform;
			this.title = title;
			this.text = text;
			this.url = url;
		}
	}

	private static final List<Post> posts = new CopyOnWriteArrayList<Post>();
	private static final Set<String> refused = new CopyOnWriteArraySet<String>();

	private Shares() {
	}

	/** Called by a stand-in when the app posts; true when the post is to fail. */
	public static boolean post(String platform, String title, String text, String url) {
		posts.add(new Post(platform, title, text, url));
		return refused.contains(platform);
	}

	/** The platform's posts fail from now on (e.g. its server refuses them). */
	public static void refuse(String platform) {
		refused.add(platform);
	}

	/** The last post to the platform, or null. */
	public static Post last(String platform) {
		Post found = null;
		for (Post post : posts) {
			if (post.platform.equals(platform)) {
				found = post;
			}
		}
		return found;
	}

	public static void clear() {
		posts.clear();
		refused.clear();
	}
}
