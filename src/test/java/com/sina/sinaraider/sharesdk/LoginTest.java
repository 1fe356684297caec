package com.sina.sinaraider.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.google.gson.JsonObject;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.activity.QQLoginActivity;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.wxapi.WXEntryActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.api.StandIn;
import standin.signin.SignInAccounts;

/**
 * Logging in from a screen: the login chooser, a platform's authorization (through its SDK
 * stand-in) and the app session from user/appLogin.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** What the UI hears, as a screen registered with RunningEnvironment. */
    static class Screen implements UserAddedListener {
        /**
         * Synchronized because the notice may arrive off the test thread; each entry reads
         * "type:guid" so a single list check covers both.
         */
        final List<String> added = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onUserAdded(String guid, PlatformType type, UserItem user) {
            added.add(type + ":" + guid);
        }
    }

    Activity activity;
    Screen screen = new Screen();

    @Before
    public void startApp() throws Exception {
        // the app's own start (its load in the background) is over before the test logs in
        StandIn.awaitBackground();
        // db4o files and the managers outlive a test: start logged out
        UserManager.getInstance().logout();
        // Logout finishes asynchronously, so the test waits until no user remains in the db4o
        // file.
        StandIn.idleUntil(() -> storedUsers().isEmpty());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, screen);
    }

    @After
    public void stopApp() {
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, screen);
    }

    /** Picks a platform in the chooser that doLogin shows over the activity. */
    void pick(int name) {
        // doLogin shows the chooser over the activity; draining the looper makes it appear before
        // the grid is searched.
        UserManager.getInstance().doLogin(activity);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.getWindow().getDecorView().findViewById(R.id.adapter_view);
        String wanted = activity.getString(name);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are built directly from the adapter and matched by their title text, so the
            // match does not depend on the grid having laid out its children.
            View item = grid.getAdapter().getView(i, null, grid);
            if (wanted.contentEquals(((TextView) item.findViewById(R.id.myshare_select_item_title)).getText())) {
                item.performClick();
                return;
            }
        }
        // A missing platform fails the test at once, instead of leaving a later wait to time out.
        throw new AssertionError("no " + wanted + " in the chooser");
    }

    static JsonObject serverUser(String platform, String openid) {
        for (JsonObject user : StandIn.api().store().list("users")) {
            // A user matches only on both openid and platform, so the same openid on two platforms
            // stays distinct; null means no such user.
            if (openid.equals(user.get("openid").getAsString()) && platform.equals(user.get("platform").getAsString())) {
                return user;
            }
        }
        return null;
    }

    static List<UserItem> storedUsers() {
        Db4oDatabase database = new Db4oDatabase(DBConstant.USER_ITEM_DB_NAME.getPath()).open();
        try {
            return database.queryByClass(UserItem.class);
        } finally {
            database.close();
        }
    }

    static List<AccountModel> storedAccounts() {
        Db4oDatabase database = new Db4oDatabase(DBConstant.ACCOUNTS_DB_NAME.getPath()).open();
        try {
            return database.queryByClass(AccountModel.class);
        } finally {
            database.close();
        }
    }

    /** The session of this platform account is the current user, saved, and the screen was told. */
    void assertLoggedIn(PlatformType type, String openid) {
        // Waits for both the session and the screen notice, since they are set separately.
        StandIn.idleUntil(() -> UserManager.getInstance().isLogin() && !screen.added.isEmpty());
        JsonObject user = serverUser(type.name(), openid);
        assertNotNull(user);
        String guid = user.get("guid").getAsString();
        assertEquals(guid, UserManager.getInstance().getCurrentGuid());
        assertEquals(user.get("gtoken").getAsString(), UserManager.getInstance().getCurrentGtoken());
        assertEquals(type, UserManager.getInstance().getCurrentPlatformType());
        assertEquals(openid, UserManager.getInstance().getCurrentPlatformAccount());
        // Exactly one notice is allowed, so a repeated onUserAdded fails the test.
        assertEquals(Collections.singletonList(type + ":" + guid), screen.added);
        // The stored user is written after login, so the test waits for a single record with the
        // session's guid.
        StandIn.idleUntil(() -> storedUsers().size() == 1 && guid.equals(storedUsers().get(0).getGuid()));
    }

    @Test
    public void weiboLoginStartsTheSessionAndKeepsTheAccountAndProfile() {
        SignInAccounts.name("weibo", "7001", "wb-7001", "微博玩家");
        pick(R.string.share_sina);
        assertLoggedIn(PlatformType.SinaWeibo, "7001");
        assertEquals("微博玩家", UserManager.getInstance().getCurrentNickName());

        // the Weibo account and its profile (code 6) are kept in accounts.db4o
        StandIn.idleUntil(() -> {
            for (AccountModel model : storedAccounts()) {
                if ("7001".equals(model.getUserName()) && "微博玩家".equals(model.getNickName())) {
                    return "wb-7001".equals(model.getResource()) && "SinaWeibo".equals(model.getProtocol());
                }
            }
            return false;
        });

        // the next start of the app is logged in as this user
        String guid = UserManager.getInstance().getCurrentGuid();
        // With currentUser cleared, the guid and nickname after onLoad can only come from what was
        // saved.
        UserManager.getInstance().currentUser = null;
        UserManager.getInstance().onLoad();
        assertEquals(guid, UserManager.getInstance().getCurrentGuid());
        assertEquals("微博玩家", UserManager.getInstance().getCurrentNickName());
    }

    @Test
    public void wechatLoginAnswersThroughTheEntryActivity() {
        SignInAccounts.name("wechat", "wx-openid-7002", "wx-7002", "微信玩家");
        pick(R.string.share_wx_friend);
        // Choosing WeChat starts WXEntryActivity; creating it with that intent delivers the
        // platform's answer to the app.
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        assertLoggedIn(PlatformType.Wechat, "wx-openid-7002");
        StandIn.idleUntil(() -> {
            AccountItem item = AccountManager.getInstance().getAccount("wx-openid-7002");
            return item != null && "微信玩家".equals(item.getNickName()) && "union-wx-openid-7002".equals(item.getUnionName());
        });
    }

    @Test
    public void qqLoginGoesThroughTheWebPage() throws Exception {
        SignInAccounts.name("qq", "QQOPENID7003", "qq-7003", "QQ玩家");
        pick(R.string.share_qq_friend);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQLoginActivity.class.getName(), page.getComponent().getClassName());
        QQLoginActivity login = Robolectric.buildActivity(QQLoginActivity.class, page).setup().get();
        // The web view is the first child of the content root, and its last loaded URL is the
        // authorization page.
        WebView web = (WebView) ((android.view.ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        String authorize = shadowOf(web).getLastLoadedUrl();

        // the QQ page (the stand-in) redirects the web view to the app's redirect address with the token
        HttpURLConnection connection = (HttpURLConnection) new URL(authorize).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String redirect = connection.getHeaderField("Location");
        // Passing the redirect to the page's WebViewClient acts as the web view following it;
        // returning true means the app took over the address and finished the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        assertTrue(login.isFinishing());

        assertLoggedIn(PlatformType.QQ, "QQOPENID7003");
        StandIn.idleUntil(() -> {
            AccountItem item = AccountManager.getInstance().getAccount("QQOPENID7003");
            return item != null && "QQ玩家".equals(item.getNickName());
        });
    }

    @Test
    public void cancelledAuthorizationLeavesTheUserLoggedOut() {
        // Count of app-login calls before picking, so the check below shows no call was made.
        int logins = StandIn.api().hits("user/appLogin");
        pick(R.string.share_sina); // no Weibo account named: the user cancels
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.share_lib_authorize_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getCurrentGuid());
        assertEquals(logins, StandIn.api().hits("user/appLogin"));
        assertTrue(screen.added.isEmpty());
    }

    @Test
    public void loginBringsTheServerProfileLevelAndCounts() {
        // A server user already exists for openid 7006 with its own profile, so the server's
        // values, not the SDK's name 新名字, must win after login.
        JsonObject user = new JsonObject();
        user.addProperty("guid", "u7006");
        user.addProperty("platform", "SinaWeibo");
        user.addProperty("openid", "7006");
        user.addProperty("nickName", "老玩家");
        user.addProperty("headImg", "http://127.0.0.1/u7006.png");
        user.addProperty("uLevel", 3);
        user.addProperty("medalLevel", 1);
        user.addProperty("currentLevelExperience", 100);
        user.addProperty("totalExperience", 150);
        user.addProperty("nextLevelExperience", 300);
        user.addProperty("totalAttenCount", 4);
        user.addProperty("totalFansCount", 5);
        // The cash amount is sent as a string with three decimals and is expected back as 12.34.
        user.addProperty("currentCash", "12.345");
        StandIn.api().store().add("users", user);
        final List<String> levelShown = Collections.synchronizedList(new ArrayList<String>());
        // The method reference records every value passed to the listener; the first must be the
        // logged-in guid.
        ResultCallbackListener cover = levelShown::add;
        RunningEnvironment.getInstance().addUIListener(ResultCallbackListener.class, cover);
        try {
            SignInAccounts.name("weibo", "7006", "wb-7006", "新名字");
            pick(R.string.share_sina);
            assertLoggedIn(PlatformType.SinaWeibo, "7006");

            // the account-info sync that follows the login fills the profile of the server's user
            UserManager users = UserManager.getInstance();
            // The sync runs after login completes, so the test waits for its fields and for the
            // listener before reading the rest.
            StandIn.idleUntil(() -> users.getCurrentFansCount() == 5 && users.getCurrentLevel() == 3
                    && "12.34".equals(users.getCurrentCash().getValue()) && !levelShown.isEmpty());
            assertEquals("老玩家", users.getCurrentNickName());
            assertEquals(1, users.getCurrentMedalLevel());
            assertEquals(25, users.getCurrentExperiencePercent());
            // The reference string is total over next-level experience, 150/300.
            assertEquals("150/300", users.getCurrentExperienceReference());
            assertEquals(4, users.getCurrentAttentionCount());
            assertEquals("u7006", levelShown.get(0));
        } finally {
            RunningEnvironment.getInstance().removeUIListener(ResultCallbackListener.class, cover);
        }
    }
}
