/*
 * Each test opens a share panel or the invite popup over a bare Activity and picks one item by its
 * visible label. It then waits through StandIn until a callback or a toast reports the outcome,
 * and reads the post that platform received from Shares. The Callbacks instance records every
 * event as a string in arrival order. Accounts in AccountManager persist from one test to the
 * next, so the Weibo and QQ accounts are cleared both before and after each test. The helpers
 * items and pick find the grid through R.id.adapter_view on the activity's decor view, so a panel
 * or popup must already be showing when they are called.
 */
package com.sina.sinaraider.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.callback.OneKeyShareView;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.PlatformCallbacks;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.api.StandIn;
import standin.signin.Shares;
import standin.signin.SignInAccounts;

/**
 * Sharing a page from a screen: the page's one-key share panel (ShareManager's page builders, as
 * SinaRaiderShareManager gives them) and the invite popup, each platform answering through its SDK
 * stand-in. A plain Activity opens them the way a screen's share button does: build the page's
 * panel, add the page's title, text and link, set the callbacks, show it (the screens' own buttons
 * are tested with the question and web pages).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Every page panel opened here gets this link, so the URL, Weibo text and clipboard assertions
     * all compare against it.
     */
    static final String LINK = "http://127.0.0.1/raider/9100.html";

    /** What the screen hears through the panel's callbacks. */
    static class Callbacks extends PlatformCallbacks {
        /**
         * Synchronized because callbacks may arrive off the main thread while StandIn.idleUntil
         * polls the list. Entries are "authorized:" or "shared:" followed by the PlatformType's
         * string form, e.g. "shared:QQ".
         */
        final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onAuthorized(PlatformType type) {
            heard.add("authorized:" + type);
        }

        @Override
        public void onShareSuccess(PlatformType type) {
            heard.add("shared:" + type);
        }
    }

    Activity activity;
    Callbacks callbacks = new Callbacks();

    @Before
    public void startApp() throws Exception {
        StandIn.awaitBackground();
        // accounts outlive a test: start with no Weibo account
        removeAccounts(PlatformType.SinaWeibo, PlatformType.QQ);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void removeAccounts() {
        removeAccounts(PlatformType.SinaWeibo, PlatformType.QQ);
    }

    static void removeAccounts(PlatformType... types) {
        for (PlatformType type : types) {
            String account;
            // Loops until getPlatformAccount returns null, so every account held for the platform
            // is removed, not just the first one.
            while ((account = AccountManager.getInstance().getPlatformAccount(type)) != null) {
                AccountManager.getInstance().removeAccount(account);
            }
        }
    }

    /** Opens a page's panel with the page's title, text and link, as a screen does. */
    OneKeyShareView open(OneKeyShareView panel, String title, String content) {
        ShareSelectModel page = new ShareSelectModel();
        page.setTitle(title);
        page.setContent(content);
        page.setWeb_url(LINK);
        // The model must be added before show, because the panel posts whatever page it holds when
        // an item is picked.
        panel.addSelectModel(page);
        panel.setShareCallback(callbacks);
        panel.show(activity, "9100");
        // Idling the main looper runs the posted show work, so the grid is attached before items
        // or pick look it up.
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    /** The names of the items of the panel shown over the screen. */
    public static List<String> items(Activity activity) {
        // If no panel is showing, findViewById returns null and the adapter lookup below throws.
        GridView grid = (GridView) activity.getWindow().getDecorView().findViewById(R.id.adapter_view);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item view is built fresh from the adapter rather than read from the grid's
            // children, so labels are listed even before the grid lays them out.
            View item = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) item.findViewById(R.id.myshare_select_item_title)).getText().toString());
        }
        return names;
    }

    /** Picks the item of that name in the panel shown over the screen. */
    public static void pick(Activity activity, int name) {
        // Resolves a string resource to the label shown on the item.
        pick(activity, activity.getString(name));
    }

    public static void pick(Activity activity, String name) {
        GridView grid = (GridView) activity.getWindow().getDecorView().findViewById(R.id.adapter_view);
        // The index in the label list equals the adapter position, because items builds the list
        // in adapter order.
        int at = items(activity).indexOf(name);
        assertTrue(name + " in " + items(activity), at >= 0);
        // The click only has an effect if the adapter sets the item's listener on the view it
        // returns from getView.
        grid.getAdapter().getView(at, null, grid).performClick();
    }

    @Test
    public void aPagePanelListsItsPlatformsAndSharesThePageToThePickedOne() {
        // Gives the qq platform a signed-in user, so the QQ pick posts straight away without
        // authorizing first.
        SignInAccounts.name("qq", "QQ9100", "qq-9100", "QQ分享者");
        OneKeyShareView panel = open(ShareManager.getInstance().getRaiderPageOneKeyShare(activity, null),
                "攻略标题", "攻略内容");
        // List equality also checks order: Weibo, WeChat friend, moments, QQ friend, Qzone, then
        // copy.
        assertEquals(Arrays.asList(activity.getString(R.string.share_sina), activity.getString(R.string.share_wx_friend),
                activity.getString(R.string.share_wx_circle), activity.getString(R.string.share_qq_friend),
                activity.getString(R.string.share_qq_zone), activity.getString(R.string.function_do_copy)), items(activity));

        pick(activity, R.string.share_qq_friend);
        // The panel closes as soon as the item is picked, before the share completes.
        assertFalse(panel.isShowing());
        StandIn.idleUntil(() -> callbacks.heard.contains("shared:QQ"));
        Shares.Post post = Shares.last("qq");
        assertEquals("攻略标题", post.title);
        assertEquals("攻略内容", post.text);
        assertEquals(LINK, post.url);
        assertEquals(activity.getString(R.string.share_lib_share_sucess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedShareShowsTheFailureToast() {
        SignInAccounts.name("qq", "QQ9101", "qq-9101", "QQ分享者");
        // Qzone refuses the share, yet the post still reaches it; neither callback fires and only
        // the failure toast appears.
        Shares.refuse("qzone");
        open(ShareManager.getInstance().getDetailPageOneKeyShare(activity, null), "详情标题", "详情内容");

        pick(activity, R.string.share_qq_zone);
        String failed = activity.getString(R.string.share_lib_share_fail);
        StandIn.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("详情内容", Shares.last("qzone").text);
        assertTrue(callbacks.heard.isEmpty());
    }

    @Test
    public void theCopyLinkItemCopiesThePageLink() {
        final List<View> pageHeard = new ArrayList<View>();
        OneKeyShareView panel = ShareManager.getInstance().getRaiderPageOneKeyShare(activity, null);
        // Registered before open, the COPY_URL listener receives the clicked view once, alongside
        // the panel's own copy action.
        panel.setMethodClickListener(ShareMethod.COPY_URL, pageHeard::add);
        open(panel, "攻略标题", "攻略内容");

        pick(activity, R.string.function_do_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the page link, not its title or text.
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, pageHeard.size());
        assertFalse(panel.isShowing());
    }

    @Test
    public void aWeiboPostGoesOutWithTheWeiboAccount() {
        SignInAccounts.name("weibo", "9102", "wb-9102", "微博分享者");
        // 864000000 ms is ten days ahead.
        Date expires = new Date(System.currentTimeMillis() + 864000000L);
        AccountManager.getInstance().addAccount("9102", null, null, null, "SinaWeibo", null, "wb-9102", null, 1,
                new Date(), expires);
        // the user's current account is a later QQ one: the Weibo post still goes out with the Weibo token
        AccountManager.getInstance().addAccount("QQ9102", null, null, null, "QQ", null, "qq-9102", null, 1,
                new Date(System.currentTimeMillis() + 1000), expires);
        // the answer page's panel puts the title in brackets before a Weibo post's text
        open(ShareManager.getInstance().getAnswerPageOneKeyShare(activity, null), "回答标题", "回答内容");

        pick(activity, R.string.share_sina);
        StandIn.idleUntil(() -> callbacks.heard.contains("shared:SinaWeibo"));
        // The bracketed title comes first, and the link is appended to the text with no separator.
        assertEquals("【回答标题】回答内容" + LINK, Shares.last("weibo").text);
        assertEquals(activity.getString(R.string.share_lib_share_sucess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeiboShareWithoutAWeiboAccountAuthorizesFirst() {
        SignInAccounts.name("weibo", "9103", "wb-9103", "新微博用户");
        OneKeyShareView panel = open(ShareManager.getInstance().getDetailPageOneKeyShare(activity, null),
                "详情标题", "详情内容");

        pick(activity, R.string.share_sina);
        StandIn.idleUntil(() -> callbacks.heard.contains("authorized:SinaWeibo"));
        // The first pick only authorizes, so nothing has been posted yet.
        assertNull(Shares.last("weibo"));
        // The authorized Weibo account is stored under the user id that was given to
        // SignInAccounts.
        assertEquals("9103", AccountManager.getInstance().getPlatformAccount(PlatformType.SinaWeibo));

        // picked again, the panel posts
        panel.show(activity, "9100");
        pick(activity, R.string.share_sina);
        StandIn.idleUntil(() -> callbacks.heard.contains("shared:SinaWeibo"));
        // Unlike the answer page, the detail page's Weibo text carries no bracketed title.
        assertEquals("详情内容" + LINK, Shares.last("weibo").text);
    }

    @Test
    public void aMomentShareOfTheQuestionPageAnswersThroughTheWechatEntry() {
        SignInAccounts.name("wechat", "wx-9104", "wx-token-9104", "微信分享者");
        // the question page's panel titles a moment with the page's text
        open(ShareManager.getInstance().getQuestionPageOneKeyShare(activity, null), "问题标题", "问题内容");

        pick(activity, R.string.share_wx_circle);
        // The post is recorded at pick time, but the success callback only arrives once
        // WXEntryActivity handles the answer intent.
        Shares.Post post = Shares.last("moments");
        assertEquals("问题内容", post.title);
        assertEquals(LINK, post.url);
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Creating the entry activity from the started intent delivers WeChat's answer back to the
        // panel.
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        StandIn.idleUntil(() -> callbacks.heard.contains("shared:WechatMoment"));
        assertEquals(activity.getString(R.string.share_lib_share_sucess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInvitePopupInvitesThroughThePickedPlatform() {
        SignInAccounts.name("qq", "QQ9105", "qq-9105", "QQ邀请者");
        final ShareParams params = new ShareParams();
        params.title = "来回答问题";
        params.text = "邀请你回答";
        params.web_url = LINK;
        // a screen sets what each platform of the popup does
        final SharePopupWindow popup = new SharePopupWindow(activity);
        popup.setMethodClickListener(ShareMethod.QQ, v -> {
            // The popup is closed before the invite starts.
            popup.close();
            ShareManager.getInstance().goToInvite(activity, PlatformType.QQ, params, null);
        });
        popup.show(activity, "invite");
        shadowOf(Looper.getMainLooper()).idle();

        // pick works on the popup because it uses the same grid and item ids as the panels.
        pick(activity, R.string.share_qq_friend);
        String invited = activity.getString(R.string.share_lib_invite_sucess);
        // Invites report through the invite-success toast, not the share-success one.
        StandIn.idleUntil(() -> invited.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("邀请你回答", Shares.last("qq").text);
        assertEquals(LINK, Shares.last("qq").url);
    }
}
