package com.sina.sinaraider.usercredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.overlay.RunningEnvironment;
import com.google.gson.JsonObject;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Unfollowing a user after the user confirms. */
@RunWith(RobolectricTestRunner.class)
public class UnattentionPopupWindowTest {

    /** A user's screen: asks for the confirmation when told, as RaiderBaseActivity does, and hears the relation. */
    class UserScreen implements TextCallbackListener, RelationListener {
        final List<String> removed = new ArrayList<String>();
        UnattentionPopupWindow popup;

        @Override
        public void onText(String userId) {
            popup = new UnattentionPopupWindow(activity);
            popup.setUserId(userId);
            popup.showPopup();
        }

        @Override
        public void onRelation(String userId, RelationType type) {
        }

        @Override
        public void onRelationRemoved(String userId) {
            removed.add(userId);
        }
    }

    Activity activity;
    UserScreen screen = new UserScreen();

    @Before
    public void startApp() throws Exception {
        Session.appStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RunningEnvironment.getInstance().addUIListener(TextCallbackListener.class, screen);
        RunningEnvironment.getInstance().addUIListener(RelationListener.class, screen);
    }

    @After
    public void stopApp() {
        RunningEnvironment.getInstance().removeUIListener(TextCallbackListener.class, screen);
        RunningEnvironment.getInstance().removeUIListener(RelationListener.class, screen);
    }

    @Test
    public void confirmingUnfollowsTheUser() {
        JsonObject user = StandIn.api().store().find("users", "guid", TestLogin.asWeibo("8301", "取关的玩家"));
        JsonObject follow = new JsonObject();
        follow.addProperty("guid", user.get("guid").getAsString());
        follow.addProperty("uid", "u8399");
        StandIn.api().store().add("user_follows", follow);

        QaManager.getInstance().requestToUnAttentionUser("u8399");
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().findViewById(R.id.pop_button_confirm).performClick();
        StandIn.idleUntil(() -> !screen.removed.isEmpty());

        assertEquals("u8399", screen.removed.get(0));
        assertFalse(screen.popup.isPopupShowing());
        assertNull(StandIn.api().store().find("user_follows", "uid", "u8399"));
    }
}
