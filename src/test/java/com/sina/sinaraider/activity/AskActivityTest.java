/*
 * Drives AskActivity through its paths: posting with an image, starting from the main screen's Q&A
 * tab, the title-match list, refusal of empty or too-short text, and restoring a draft. A user is
 * signed in before each test. Shared helpers open the activity and run queued main-looper work,
 * reach the AskFragment and the RichEditor, and type HTML. After typing they wait for both
 * main-looper and background work, so draft saving and title search have finished before anything
 * is checked. Outcomes are read from StandIn's stores and request counts, the next started
 * intents, recorded toasts and the latest dialog.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.sina.sinaraider.fragment.AskFragment;
import com.sina.sinaraider.request.process.QADraftManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.request.process.GameAttentionManagerTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Asking a question: from the 问答 tab, writing, adding an image, posting; the checks; the draft; the guide. */
@RunWith(RobolectricTestRunner.class)
public class AskActivityTest {

    String guid;

    @Before
    public void logIn() {
        // Kept so the stored question's guid can be compared with the signed-in user.
        guid = TestLogin.asWeibo("8712", "提问的玩家");
    }

    static AskActivity open(Intent intent) {
        AskActivity activity = Robolectric.buildActivity(AskActivity.class, intent).setup().get();
        // Idling after setup runs work queued during creation, such as the draft offer dialog,
        // before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** As AskActivity.launch starts it for a game. */
    static Intent withGame(String gameId, String gameTitle) {
        // Only game_id and game_title are set. An intent without them, as in the draft test,
        // leaves the game to be restored from elsewhere.
        return new Intent(RuntimeEnvironment.getApplication(), AskActivity.class).putExtra("game_id", gameId)
                .putExtra("game_title", gameTitle);
    }

    static AskFragment ask(AskActivity activity) {
        return (AskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static RichEditor editor(Activity activity) {
        return (RichEditor) activity.findViewById(R.id.editor);
    }

    /** Types the text into the editor and lets its change reports (draft, title search) run. */
    static void type(Activity activity, String html) throws InterruptedException {
        editor(activity).a(html);
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.awaitBackground();
    }

    /** The texts of the toasts shown so far whose views have a text of that id. */
    static List<String> toasts(int textId) {
        List<String> texts = new ArrayList<String>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts with no custom view, or whose view lacks textId, are skipped, so only toasts
            // built from a layout holding that id are collected.
            View text = toast.getView() == null ? null : toast.getView().findViewById(textId);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    static String shownMessage() {
        // Reads whichever message dialog was shown last, so each call reflects the most recent
        // send attempt.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_text)).getText().toString();
    }

    @Test
    public void aQuestionWithItsGameAndAnImageIsPosted() throws Exception {
        // the build posts to its own game (1), which the page follows after the post
        AskActivity activity = open(withGame("118", "像素小镇"));
        // Read back from the fragment rather than taken from the intent, since the stored
        // question's gameId is compared with what the fragment holds.
        String gameId = ask(activity).getGameId();
        type(activity, "<div>第三关的宝箱怎么拿到</div>");
        // an image from the gallery
        activity.findViewById(R.id.image_change).performClick();
        activity.getWindow().getDecorView().findViewById(R.id.pick_album).performClick();
        // The gallery request is answered with a real 4x3 PNG written to the cache dir and
        // returned as a file Uri with RESULT_OK.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "boss.png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits until the editor's HTML holds an img tag, then lets background work finish so the
        // draft includes the image.
        StandIn.idleUntil(() -> editor(activity).a().contains("<img"));
        StandIn.awaitBackground();
        assertNotNull(QADraftManager.getDraft("question_draft_id"));

        activity.findViewById(R.id.tv_send).performClick();
        StandIn.idleUntil(activity::isFinishing);

        // The test takes the first entry of the questions list as the one just posted.
        JsonObject question = StandIn.api().store().list("questions").get(0);
        assertEquals(guid, question.get("guid").getAsString());
        assertEquals(gameId, question.get("gameId").getAsString());
        assertTrue(question.get("abstitle").getAsString().startsWith("第三关的宝箱怎么拿到"));
        String questionId = question.get("absId").getAsString();
        JsonObject image = StandIn.api().store().find("question_images", "absId", questionId);
        // The image record is matched by the question's absId. Its stored file must have the PNG's
        // byte length, showing the whole file was uploaded.
        assertEquals("1", image.get("action").getAsString());
        assertEquals(picture.length(), StandIn.api().store().file(image.get("key").getAsString()).length);
        StandIn.awaitBackground();
        // Once background work ends, the draft saved before sending must be gone.
        assertNull(QADraftManager.getDraft("question_draft_id"));

        // After posting, the detail page is started with the new id, the same game_id, and from
        // set to ask.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.sinaraider.activity.QuestionDetailActivity", detail.getComponent().getClassName());
        assertEquals(questionId, detail.getStringExtra("id"));
        assertEquals(gameId, detail.getStringExtra("game_id"));
        assertEquals("ask", detail.getStringExtra("from"));
    }

    @Test
    public void theQaTabsAskButtonAsksAboutTheBuildsGameByItsName() throws Exception {
        // an earlier post followed the build's game under the name that screen had
        GameAttentionManagerTest.unfollowAll();
        // The title is awaited until the server's game name shows, because the ask button then
        // passes that name on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the game's page has the game's zone from the server
        StandIn.idleUntil(() -> "剑侠传说".equals(((TextView) main.findViewById(R.id.title_content)).getText().toString()));
        ((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        main.findViewById(R.id.qa_home_ask).performClick();
        // The intent MainActivity started is reused, so the extras checked are exactly those the
        // tab sends.
        AskActivity activity = open(shadowOf(main).getNextStartedActivity());
        assertEquals("剑侠传说", ((TextView) activity.findViewById(R.id.tv_game_title)).getText().toString());

        type(activity, "<div>第五章的机关怎么解开</div>");
        activity.findViewById(R.id.tv_send).performClick();
        StandIn.idleUntil(activity::isFinishing);
        JsonObject question = StandIn.api().store().list("questions").get(0);
        assertEquals("第五章的机关怎么解开", question.get("abstitle").getAsString());
        // No game id was given by the test; the posted question still carries game 1 and the name
        // taken from the main screen.
        assertEquals("1", question.get("gameId").getAsString());
        assertEquals("剑侠传说", question.get("gameTitle").getAsString());
        // the credit points the new question earned
        StandIn.idleUntil(() -> toasts(R.id.text).contains("提问成功，积分+2"));
    }

    @Test
    public void aShortQuestionShowsMatchingOnesThatOpen() throws Exception {
        // the build fixes the game: its question 7107 (HomeRoutes.json) holds the typed title
        AskActivity activity = open(withGame("1", "剑侠传说"));
        type(activity, "<div>技能怎么洗</div>");
        // Each check advances the main-looper clock by 100 ms so delayed work after typing can
        // run. The list may not exist until matches arrive, hence the null check.
        StandIn.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ListView list = (ListView) activity.findViewById(R.id.ask_title_match_list);
            return list != null && list.getAdapter().getCount() > 0;
        });
        assertTrue(activity.findViewById(R.id.match_title_frame).isShown());
        ListView matches = (ListView) activity.findViewById(R.id.ask_title_match_list);
        View row = null;
        // Every row is built and scanned for the expected title. If none matches, row stays null
        // and performClick throws.
        for (int i = 0; i < matches.getAdapter().getCount(); i++) {
            View each = matches.getAdapter().getView(i, null, matches);
            if ("宠物技能怎么洗".equals(((TextView) each.findViewById(R.id.tv_title)).getText().toString())) {
                row = each;
            }
        }

        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.sinaraider.activity.QuestionDetailActivity", opened.getComponent().getClassName());
        assertEquals("7107", opened.getStringExtra("id"));
        assertEquals("1", opened.getStringExtra("game_id"));
        // The from value asktitle tells this entry apart from ask, which follows a post.
        assertEquals("asktitle", opened.getStringExtra("from"));
    }

    @Test
    public void anEmptyOrTooShortQuestionIsRefusedAndNothingPosted() throws Exception {
        AskActivity activity = open(withGame("118", "像素小镇"));
        // hits counts requests to that path so far; the count is compared afterwards to prove
        // nothing was posted.
        int posts = StandIn.api().hits("qa/question_save");

        // An empty editor gives the content-null message. The three-character text typed next
        // gives the too-little one.
        activity.findViewById(R.id.tv_send).performClick();
        assertEquals(activity.getString(R.string.toast_post_content_null), shownMessage());
        type(activity, "<div>怎么过</div>");
        activity.findViewById(R.id.tv_send).performClick();
        assertEquals(activity.getString(R.string.toast_post_too_little), shownMessage());

        // A second of main-looper time lets any delayed post happen before the request count is
        // compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(posts, StandIn.api().hits("qa/question_save"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDraftLeftBehindIsOfferedOnTheNextOpen() throws Exception {
        // This screen is left open without sending; type's wait lets the draft be saved.
        AskActivity first = open(withGame("118", "像素小镇"));
        String gameId = ask(first).getGameId();
        type(first, "<div>第四关的隐藏道具在哪</div>");
        String html = editor(first).a();

        // This intent carries no game extras, so the game id and selection can only come from the
        // draft.
        AskActivity next = open(new Intent(RuntimeEnvironment.getApplication(), AskActivity.class));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("有未完成的提问，是否继续？",
                ((TextView) offer.findViewById(R.id.custom_dialog_message)).getText().toString());
        // Accepting the offer must restore the exact HTML and the game, and mark it as selected.
        offer.findViewById(R.id.custom_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(html, editor(next).a());
        assertEquals(gameId, ask(next).getGameId());
        assertTrue(ask(next).isGameSelected());
    }
}
