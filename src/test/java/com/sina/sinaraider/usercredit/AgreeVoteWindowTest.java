/*
 * Each test stores an answer with agree and oppose counts, opens AgreeVoteWindow for it over a
 * bare Activity, and clicks agree or oppose. It then checks what reached the AnswerScreen listener
 * and the stored answer. AnswerScreen is registered with RunningEnvironment before each test and
 * removed afterwards, so notifications never reach a listener left over from another test. The
 * window gets question id "q-" plus the answer id and uses the answer id for both the answer and
 * the quiz news id.
 */
package com.sina.sinaraider.usercredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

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

/** Agreeing with or opposing an answer in the vote window. */
@RunWith(RobolectricTestRunner.class)
public class AgreeVoteWindowTest {

    /** The answer's screen: shows the counts it is told. */
    static class AnswerScreen implements VoteStateListener {
        final List<String> shown = new ArrayList<String>();

        @Override
        public void onVoteStateChanged(String questionId, String answerId, String quizNewsId, boolean agreed,
                boolean disagreed, int agreeCount, int combatCount) {
            // One line per notification, e.g. "5102 agreed=false disagreed=true 4/3".
            shown.add(answerId + " agreed=" + agreed + " disagreed=" + disagreed + " " + agreeCount + "/" + combatCount);
        }
    }

    Activity activity;
    AnswerScreen screen = new AnswerScreen();

    @Before
    public void startApp() throws Exception {
        Session.appStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RunningEnvironment.getInstance().addUIListener(VoteStateListener.class, screen);
    }

    @After
    public void stopApp() {
        RunningEnvironment.getInstance().removeUIListener(VoteStateListener.class, screen);
    }

    static JsonObject answer(String absId, int agreeCount, int combatCount) {
        JsonObject answer = new JsonObject();
        answer.addProperty("absId", absId);
        answer.addProperty("agreeCount", agreeCount);
        answer.addProperty("combatCount", combatCount);
        // The vote arrays are later read from the object returned here.
        return StandIn.api().store().add("answers", answer);
    }

    AgreeVoteWindow showWindow(String answerId) {
        AgreeVoteWindow window = new AgreeVoteWindow(activity);
        // Both flags false: the window opens with no vote cast yet.
        window.setVoteData("q-" + answerId, answerId, answerId, false, false);
        window.show();
        return window;
    }

    View find(int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void opposingAnAgreedAnswerTakesTheAgreementBack() {
        TestLogin.asWeibo("8102", "改主意的玩家");
        JsonObject answer = answer("5102", 4, 2);
        AgreeVoteWindow window = showWindow("5102");
        find(R.id.iv_agreed).performClick();
        StandIn.idleUntil(() -> screen.shown.size() == 1);
        // Lets a second of delayed main-thread work run before the window is shown again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        window.show();
        find(R.id.iv_noagreed).performClick();
        StandIn.idleUntil(() -> screen.shown.size() == 2);

        // The answer starts at 4/2. Opposing after agreeing withdraws the agreement, so the agree
        // count returns to 4, and adds an opposition, so the oppose count goes from 2 to 3.
        assertEquals("5102 agreed=false disagreed=true 4/3", screen.shown.get(1));
        assertEquals(0, answer.getAsJsonArray("agreedBy").size());
        assertEquals(1, answer.getAsJsonArray("disagreedBy").size());
    }

    @Test
    public void aUserWhoIsNotLoggedInIsAskedToLogInAndNothingIsSent() {
        answer("5104", 4, 2);
        // The hit count before the click is kept, so an unchanged count shows that no vote request
        // went out.
        int votes = StandIn.api().hits("qa/praise_operate");
        showWindow("5104");
        find(R.id.iv_agreed).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The login prompt is detected by its list view appearing over the screen.
        assertNotNull(find(R.id.adapter_view));
        assertEquals(votes, StandIn.api().hits("qa/praise_operate"));
    }
}
