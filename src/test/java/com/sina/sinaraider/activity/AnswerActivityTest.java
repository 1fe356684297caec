/*
 * Before each test, a user is signed in and an unanswered question 7611 of game 1 is added to
 * StandIn's questions store; afterwards it is taken out again. Each test opens AnswerActivity with
 * the extras the question screens pass. It writes HTML into the RichEditor through its
 * one-argument a() and reads the current HTML back through the no-argument a(). The tests drive
 * the send button, the close button with its confirm dialog, and the image-tap removal popup.
 * Results are checked in StandIn's store, in Robolectric's recorded dialogs, and in the Q&A home
 * list row.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.fragment.SingleQaHomeTabItemFragmentTest;
import com.sina.sinaraider.support.R;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Writing an answer to a question of the build's game, as the question list and page start it. */
@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {

    String guid;
    JsonObject question;

    @Before
    public void aQuestionToAnswer() {
        // The returned guid is kept so the posted answer can be tied to this signed-in user.
        guid = TestLogin.asWeibo("8711", "答题的玩家");
        question = new JsonObject();
        question.addProperty("absId", "7611");
        question.addProperty("abstitle", "第五关的宝箱在哪");
        question.addProperty("gameId", "1");
        question.addProperty("answerCount", 0);
        // Later steps read answerCount from this same object, so the test relies on the store
        // keeping this instance and updating it in place.
        StandIn.api().store().add("questions", question);
    }

    @After
    public void forgetTheQuestion() {
        // Removing by the object itself leaves the questions list as the next test expects it.
        StandIn.api().store().list("questions").remove(question);
    }

    AnswerActivity open() {
        // question_id must equal the absId stored in the Before method, or the answer is posted
        // under a different question.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class)
                .putExtra("gameId", "1").putExtra("question_id", "7611").putExtra("game_title", "像素小镇");
        return Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
    }

    @Test
    public void anAnswerPostedIsStoredUnderItsQuestion() {
        // The home list is opened first and waited on until question 7611 is among its rows, so
        // that the row can be checked after posting.
        ListView home = SingleQaHomeTabItemFragmentTest.openQaTab();
        StandIn.idleUntil(() -> SingleQaHomeTabItemFragmentTest.shown(home).contains("7611"));
        AnswerActivity activity = open();
        ((RichEditor) activity.findViewById(R.id.editor)).a("<div>宝箱在瀑布后面的山洞里</div>");
        activity.findViewById(R.id.tv_send).performClick();

        // Waiting until the activity is finishing is taken as the sign that the post is done
        // before the answers store is read.
        StandIn.idleUntil(activity::isFinishing);
        List<JsonObject> answers = StandIn.api().store().list("answers");
        JsonObject answer = null;
        // Other answers may be in the store, so the loop keeps the last one whose questionId is
        // 7611.
        for (JsonObject each : answers) {
            if ("7611".equals(each.get("questionId").getAsString())) {
                answer = each;
            }
        }
        assertNotNull(answer);
        assertEquals("宝箱在瀑布后面的山洞里", answer.get("content").getAsString());
        assertEquals(guid, answer.get("guid").getAsString());
        // The count rises from the 0 set before the test to 1 after a single post.
        assertEquals(1, question.get("answerCount").getAsInt());
        // the home list's row shows it as the first answer
        StandIn.idleUntil(() -> "宝箱在瀑布后面的山洞里".equals(((TextView) home.getAdapter().getView(
                SingleQaHomeTabItemFragmentTest.shown(home).indexOf("7611"), null, home)
                .findViewById(R.id.item_answer_tv)).getText().toString()));
    }

    @Test
    public void closingWithTextAsksFirstAndPostsNothing() {
        AnswerActivity activity = open();
        ((RichEditor) activity.findViewById(R.id.editor)).a("<div>写了一半</div>");
        // With unsent text in the editor, closing must open the quit-edit dialog instead of
        // finishing.
        activity.findViewById(R.id.iv_close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_quit_edit_content),
                ((TextView) dialog.findViewById(R.id.custom_dialog_message)).getText().toString());
        assertFalse(activity.isFinishing());

        // Confirming the dialog finishes the screen without posting, so answerCount stays at 0.
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, question.get("answerCount").getAsInt());
    }

    @Test
    public void aTappedImageGoesOnlyWhenTheRemovalIsConfirmed() throws Exception {
        AnswerActivity activity = open();
        RichEditor editor = (RichEditor) activity.findViewById(R.id.editor);
        String image = "<img src=\"file:///boss.png\" width=\"4\" height=\"3\" alt=\"\">";
        editor.a("<div>宝箱在哪</div>" + image);
        // the editor's page reports a tap on the image
        String tap = "re-delete://" + URLEncoder.encode(image, "UTF-8");
        View decor = activity.getWindow().getDecorView();

        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, tap);
        // Cancel comes first. After a second of main-looper time for any delayed work, the HTML
        // must still hold the image unchanged.
        decor.findViewById(R.id.pop_button_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("<div>宝箱在哪</div>" + image, editor.a());

        // The same tap, confirmed this time, must remove exactly the image tag and leave the text
        // div.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, tap);
        decor.findViewById(R.id.pop_button_confirm).performClick();
        assertEquals("<div>宝箱在哪</div>", editor.a());
    }
}
