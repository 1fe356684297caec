/*
 * Each test sets donation limits in the stored app_config, restarts the session so the config is
 * fetched again, signs in, and opens DonationPopup for an answer with a fixed author. Confirming
 * either starts PayConfirmActivity with a PayExtra describing the tip, or shows a toast and leaves
 * the popup open. All views are looked up through the activity's decor view.
 */
package com.sina.sinaraider.usercredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.activity.PayConfirmActivity;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;
import com.sina.sinaraider.returnmodel.AuthorModel;
import com.sina.sinaraider.support.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Tipping an answer's author. */
@RunWith(RobolectricTestRunner.class)
public class DonationPopupTest {

    Activity activity;
    JsonObject config;

    @Before
    public void startApp() throws Exception {
        Session.appStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a screen with its content, as an answer's screen has
        activity.setContentView(new FrameLayout(activity));
        config = StandIn.api().store().first("app_config");
    }

    DonationPopup showFor(String answerId) {
        AuthorModel author = new AuthorModel();
        author.setGuid("u-author-" + answerId);
        author.setNickName("答主");
        // An empty image is given so the popup has a head image value to use.
        author.setHeadImg("");
        AnswerDetailModel answer = new AnswerDetailModel();
        answer.setAbsId(answerId);
        answer.setAuthor(author);
        DonationPopup popup = new DonationPopup(activity);
        popup.setAnswer(answer);
        popup.show();
        return popup;
    }

    <T> T find(int id) {
        // Unchecked cast: the caller picks the view type with this.<TextView>find.
        return (T) activity.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void theOfferedTipGoesToThePayConfirmation() {
        // a fixed tip: the random amount's bounds are equal
        config.addProperty("ranMinDonate", "1.5");
        // With the minimum equal to the maximum, the offered amount is always 1.5.
        config.addProperty("ranMaxDonate", "1.5");
        config.addProperty("maxdonate", "200");
        Session.restartWith(config, "固定打赏-" + System.nanoTime());
        // The returned guid is the signed-in user's, expected as the payer below.
        String guid = TestLogin.asWeibo("8501", "打赏的玩家");

        DonationPopup popup = showFor("5201");
        assertEquals("1.5", this.<TextView>find(R.id.donate_value).getText().toString());
        this.<TextView>find(R.id.pop_button_confirm).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayConfirmActivity.class.getName(), next.getComponent().getClassName());
        PayExtra extra = next.getParcelableExtra("extra");
        // The shown "1.5" is sent formatted to two decimals, "1.50".
        assertEquals("1.50", extra.getMoney().getValue());
        assertEquals(guid, extra.getFromWho());
        assertEquals("u-author-5201", extra.getToWho());
        // The tip type travels as the enum's ordinal, and the mark is the answer id.
        assertEquals(DonateType.ANSWER.ordinal(), extra.getType());
        assertEquals("5201", extra.getMark());
        assertTrue(!popup.isShowing());
    }

    @Test
    public void anAmountOverTheConfiguredMaximumIsRefused() {
        config.addProperty("maxdonate", "50");
        Session.restartWith(config, "最多五十-" + System.nanoTime());
        TestLogin.asWeibo("8502", "出手大方的玩家");

        DonationPopup popup = showFor("5202");
        this.<TextView>find(R.id.other_text).performClick();
        // Lets a second of delayed main-thread work from switching to a custom amount run before
        // the field is filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 60 is over the configured maximum of 50.
        this.<EditText>find(R.id.pop_code_text).setText("60");
        this.<TextView>find(R.id.pop_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The toast uses a custom view, so its text is read from R.id.text inside that view.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("金额不能大于50元", toast.getText().toString());
        // No payment screen starts, and the popup stays open so the amount can be corrected.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(popup.isShowing());
    }
}
