/*
 * Tests following from another user's page against the StandIn store. It covers a follow followed
 * by a confirmed unfollow, the mutual label when the other user already follows back, and a follow
 * that meets an expired session. Each test signs in with TestLogin and opens the page through
 * openPageOf. It waits for tv_attention to settle on "关注", then clicks and polls labels, counts
 * and user_follows records.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiStore;
import standin.api.StandIn;
import standin.signin.TestLogin;

/** Another user's page: following and unfollowing that user; a follow with an expired session. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserActivityTest {

    /**
     * JUnit makes a new instance per test, but every instance gets the same store from
     * StandIn.api(). Records added here are the ones the activity's requests read.
     */
    ApiStore store = StandIn.api().store();

    /**
     * Seeds the profile record before building the page, so the first load finds it. setup() runs
     * create, start and resume, so loading has begun but not necessarily finished on return.
     */
    ActivityController<OtherUserActivity> openPageOf(String uid, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("guid", uid);
        user.addProperty("nickName", nickname);
        store.add("users", user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserActivity.class);
        intent.putExtra("user_gid", uid);
        return Robolectric.buildActivity(OtherUserActivity.class, intent).setup();
    }

    /**
     * Reads the view afresh on every call, so polling lambdas passed to idleUntil see the latest
     * text.
     */
    static String text(ActivityController<?> page, int id) {
        return ((TextView) page.get().findViewById(id)).getText().toString();
    }

    /**
     * Linear scan for the record where guid follows uid; returns that record from the list, or
     * null if none. Every user_follows record must carry both fields, since get() on a missing key
     * gives null.
     */
    JsonObject follow(String guid, String uid) {
        for (JsonObject each : store.list("user_follows")) {
            if (guid.equals(each.get("guid").getAsString()) && uid.equals(each.get("uid").getAsString())) {
                return each;
            }
        }
        return null;
    }

    @Test
    public void followsAndUnfollowsTheUser() {
        // asWeibo returns the signed-in user's guid, which identifies that user's follow records
        // below.
        String guid = TestLogin.asWeibo("14101", "关注别人的玩家");
        ActivityController<OtherUserActivity> page = openPageOf("u14100", "被关注的玩家");
        StandIn.idleUntil(() -> text(page, R.id.tv_attention).equals("关注"));
        assertEquals("被关注的玩家", text(page, R.id.user_nickname));
        assertEquals("粉丝 0", text(page, R.id.tv_fans_count));

        page.get().findViewById(R.id.tv_attention).performClick();
        StandIn.idleUntil(() -> text(page, R.id.tv_attention).equals("已关注"));
        // The fan count goes from 0 to 1 as the page reflects the new follow.
        assertEquals("粉丝 1", text(page, R.id.tv_fans_count));
        assertNotNull(follow(guid, "u14100"));

        // unfollowing asks first
        page.get().findViewById(R.id.tv_attention).performClick();
        // The record still being present after idling shows the second click only opens a
        // confirmation and sends nothing yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(follow(guid, "u14100"));
        // The confirmation's button is found from the decor view, which covers views outside the
        // activity's content.
        page.get().getWindow().getDecorView().findViewById(R.id.pop_button_confirm).performClick();
        StandIn.idleUntil(() -> text(page, R.id.tv_attention).equals("关注"));
        assertEquals("粉丝 0", text(page, R.id.tv_fans_count));
        assertNull(follow(guid, "u14100"));
        // the confirmation has closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(page.get().getWindow().getDecorView().findViewById(R.id.pop_button_confirm));
    }

    @Test
    public void followingSomeoneWhoFollowsYouMakesItMutual() {
        String guid = TestLogin.asWeibo("14102", "被回关的玩家");
        JsonObject theirs = new JsonObject();
        theirs.addProperty("guid", "u14103");
        // The reverse record: u14103 already follows the signed-in user, so after this test's
        // follow both directions exist.
        theirs.addProperty("uid", guid);
        store.add("user_follows", theirs);
        ActivityController<OtherUserActivity> page = openPageOf("u14103", "先关注的玩家");
        StandIn.idleUntil(() -> text(page, R.id.tv_attention).equals("关注"));

        page.get().findViewById(R.id.tv_attention).performClick();
        // Only the click adds the second direction, so "互相关注" appears after it, never at load.
        StandIn.idleUntil(() -> text(page, R.id.tv_attention).equals("互相关注"));
    }

    @Test
    public void aFollowWithAnExpiredSessionOffersToLogInAgain() {
        String guid = TestLogin.asWeibo("14104", "过期的玩家");
        ActivityController<OtherUserActivity> page = openPageOf("u14105", "要关注的玩家");
        StandIn.idleUntil(() -> text(page, R.id.tv_attention).equals("关注"));
        // The deadline is set only after the page has loaded, so the follow request is the first
        // to meet it.
        store.find("users", "guid", guid).addProperty("deadline", "1");

        // the server answers the follow 2003: the screen (RaiderBaseActivity) shows the deadline popup
        page.get().findViewById(R.id.tv_attention).performClick();
        View decor = page.get().getWindow().getDecorView();
        // The popup appears only after the follow's answer is handled, so this polls rather than
        // idling once.
        StandIn.idleUntil(() -> decor.findViewById(R.id.pop_button_confirm) != null);

        // confirming logs out and offers the login (the platform chooser)
        decor.findViewById(R.id.pop_button_confirm).performClick();
        // Logout is checked right after the click with no idling, so it happens synchronously in
        // the click handler.
        assertFalse(UserManager.getInstance().isLogin());
        assertNotNull(decor.findViewById(R.id.adapter_view));
    }
}
