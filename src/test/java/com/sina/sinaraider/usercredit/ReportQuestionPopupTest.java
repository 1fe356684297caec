package com.sina.sinaraider.usercredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.sina.sinaraider.support.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Reporting a question or an answer. */
@RunWith(RobolectricTestRunner.class)
public class ReportQuestionPopupTest {

    Activity activity;

    @Before
    public void startApp() throws Exception {
        Session.appStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theChosenReasonReachesTheServerAndTheUserIsTold() {
        JsonObject user = StandIn.api().store().find("users", "guid", TestLogin.asWeibo("8201", "举报的玩家"));
        ReportQuestionPopup popup = new ReportQuestionPopup(activity);
        popup.setMark("3201");
        popup.show();
        activity.getWindow().getDecorView().findViewById(R.id.guanggao).performClick();
        assertFalse(popup.isShowing());
        StandIn.idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject complaint = StandIn.api().store().find("complaints", "mark", "3201");
        assertEquals(1, complaint.get("type").getAsInt());
        assertEquals(1, complaint.get("target").getAsInt());
        assertEquals(user.get("guid").getAsString(), complaint.get("guid").getAsString());
    }
}
