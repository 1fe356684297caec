/*
 * Drives AnswerDetailActivity under Robolectric and checks what AnswerDetailFragment shows and
 * sends: the answer's page, its comments and their paging, agreeing, deleting, reporting, the
 * title dropdown, sending a comment and the row of tippers. Each test first logs in with TestLogin
 * and seeds a question and an answer through QaData. Then open builds the activity with the answer
 * id and waits until the fragment holds that answer. Actions are clicks on views found by id.
 * Results are read back from the screen and from StandIn.api(), through its store records and its
 * per-endpoint hit counts.
 */
package com.sina.sinaraider.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sinaraider.activity.AnswerDetailActivity;
import com.sina.sinaraider.activity.QaData;
import com.sina.sinaraider.activity.RewardListActivity;
import com.sina.sinaraider.activity.SendCommentActivity;
import com.sina.sinaraider.support.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** The answer's screen, opened as the question list and the home page open it. */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailFragmentTest {

    /**
     * Set by open and read by the helpers and tests. Each test opens its own activity, so these
     * fields point at the current test's screen only.
     */
    AnswerDetailActivity activity;
    AnswerDetailFragment fragment;

    /** Opens the answer and waits until the server's answer is on the screen. */
    void open(String answerId) {
        // answer_id picks the answer the screen loads. Every test here passes "from" as
        // "qa_tab_page".
        Intent intent = new Intent().putExtra("answer_id", answerId).putExtra("from", "qa_tab_page");
        ActivityController<AnswerDetailActivity> controller = Robolectric.buildActivity(AnswerDetailActivity.class, intent);
        // setup runs the activity through create, start and resume, so the fragment is attached
        // when it is looked up in R.id.content_frame.
        activity = controller.setup().get();
        fragment = (AnswerDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Waits on an id match rather than on non-null alone, so an answer with a different id
        // held by the fragment does not end the wait.
        StandIn.idleUntil(() -> fragment.answer != null && answerId.equals(fragment.answer.getAbsId()));
    }

    /** The web view has finished the answer's page (Robolectric's web view renders nothing by itself). */
    void pageFinished() {
        // Calls the registered WebViewClient's onPageFinished by hand, then drains the main looper
        // so that anything the fragment posts from it runs before the caller continues.
        shadowOf(fragment.webView).getWebViewClient().onPageFinished(fragment.webView, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        // Reads the TextView with this id under the fragment's rootView. The cast fails if the id
        // names another kind of view in that layout.
        return ((TextView) fragment.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAnswerAndItsCommentsAndTheNextPageLoadsOnScroll() {
        // Twelve comments are seeded, 121001 to 121012. The first page holds ten, and row 0 shows
        // comment 12, so the list comes newest first. The second page brings the remaining two.
        TestLogin.asWeibo("12101", "读回答的玩家");
        QaData.question("12001", "第五关的机关怎么过", 3);
        QaData.answer("12501", "12001", "u1001", "<p>先踩左边的机关，再踩右边的。</p>", false);
        for (int i = 1; i <= 12; i++) {
            QaData.comment(String.valueOf(121000 + i), "12501", "第" + i + "条评论：说得很清楚，照着做就过了，谢谢分享这么详细的攻略");
        }
        open("12501");

        // The answer's HTML is handed to the web view through loadDataWithBaseURL, so its text is
        // looked for in the last data loaded.
        assertTrue(shadowOf(fragment.webView).getLastLoadDataWithBaseURL().data.contains("先踩左边的机关，再踩右边的。"));
        assertEquals("第五关的机关怎么过", text(R.id.answer_question_title));
        assertEquals("攻略达人", text(R.id.answer_author_name));

        pageFinished();
        // Waits only after pageFinished. The count settles at ten, one page out of the twelve
        // seeded.
        StandIn.idleUntil(() -> fragment.commentListView.getCount() == 10);
        assertEquals(View.VISIBLE, fragment.commentContainer.getVisibility());
        View first = fragment.commentListView.getAdapter().getView(0, null, fragment.commentListView);
        assertTrue(((TextView) first.findViewById(R.id.comment_content)).getText().toString().startsWith("第12条评论"));

        // Hit count taken before any scrolling, so the later assertions measure only the requests
        // the scrolls cause.
        int pages = StandIn.api().hits("comment/get_list");
        // Advances the main looper's clock by 100 ms so that delayed work the screen has posted
        // runs before the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolls far past any content height to reach the bottom of the scroll view, which is
        // what asks for the next page.
        fragment.scrollView.scrollTo(0, 100000);
        StandIn.idleUntil(() -> fragment.comments.size() == 12);
        // Exactly one more request: 10 + 2 = 12 comments after two pages.
        assertEquals(pages + 1, StandIn.api().hits("comment/get_list"));
        // a short page is the last: scrolling on asks for nothing more
        fragment.scrollView.scrollTo(0, 0);
        // Scrolling back to the top and down again repeats the trigger. A count still at pages + 1
        // shows that no third page was asked for.
        fragment.scrollView.scrollTo(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pages + 1, StandIn.api().hits("comment/get_list"));
    }

    @Test
    public void agreeingChangesTheCount() {
        TestLogin.asWeibo("12102", "赞同的玩家");
        QaData.question("12002", "怎么刷金币", 0);
        JsonObject answer = QaData.answer("12502", "12002", "u1001", "<p>每天做日常。</p>", false);
        open("12502");
        // The seeded answer starts at seven agrees.
        assertEquals("赞同 7", text(R.id.answer_action_agree));

        // The first click opens the agree choice. iv_agreed is looked up from the window's decor
        // view, which also covers views placed outside the fragment's rootView.
        fragment.rootView.findViewById(R.id.answer_action_agree).performClick();
        activity.getWindow().getDecorView().findViewById(R.id.iv_agreed).performClick();
        StandIn.idleUntil(() -> "已赞同 8".equals(text(R.id.answer_action_agree)));
        // The JsonObject returned by QaData.answer is the record the store updates, so the
        // server-side count is read straight from it: 7 + 1 = 8.
        assertEquals(8, answer.get("agreeCount").getAsInt());
        // the stored answer has the new count too: it shows so when the screen opens again
        assertEquals(8, fragment.loadStoredAnswer().getAgreeCount());
    }

    @Test
    public void deletingOnesOwnAnswerRemovesItAndClosesTheScreen() {
        // asWeibo returns the logged-in user's guid. Making that guid the answer's author is what
        // shows the delete button.
        String guid = TestLogin.asWeibo("12103", "答主");
        QaData.question("12003", "哪个英雄最强", 0);
        QaData.answer("12503", "12003", guid, "<p>看阵容。</p>", false);
        open("12503");
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.answer_delete).getVisibility());

        // the delete asks first: cancelling keeps the answer
        fragment.rootView.findViewById(R.id.answer_delete).performClick();
        // The latest dialog is the confirmation that the delete click just opened.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.custom_dialog_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());
        // The answer is still in the store, so cancelling sent no delete.
        assertNotNull(StandIn.api().store().find("answers", "absId", "12503"));

        fragment.rootView.findViewById(R.id.answer_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // The screen finishes only after the delete succeeds, so this wait also covers the server
        // call.
        StandIn.idleUntil(activity::isFinishing);
        assertNull(StandIn.api().store().find("answers", "absId", "12503"));
        // loadStoredAnswer returns null as well, so the screen's own stored copy is dropped along
        // with the server's record.
        assertNull(fragment.loadStoredAnswer());
    }

    @Test
    public void anotherUsersAnswerOffersNoDeleteButAReport() {
        TestLogin.asWeibo("12104", "路人");
        QaData.question("12004", "新手先练什么", 0);
        QaData.answer("12504", "12004", "u1002", "<p>先练弓箭手。</p>", false);
        open("12504");

        // The author u1002 is not the logged-in user, so delete is hidden and report is offered.
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.answer_delete).getVisibility());
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.answer_report).getVisibility());
    }

    @Test
    public void aRefusedReportShowsTheServersMessage() {
        String guid = TestLogin.asWeibo("12108", "举报的玩家");
        QaData.question("12008", "这关有什么技巧", 0);
        QaData.answer("12508", "12008", "u1002", "<p>加我好友。</p>", false);
        open("12508");
        // the session runs out on the server while the screen is open
        StandIn.api().store().find("users", "guid", guid).addProperty("deadline", "1");

        fragment.rootView.findViewById(R.id.answer_report).performClick();
        // Picks the option with id guanggao from the report menu that the previous click opened.
        // It is found from the decor view, like iv_agreed.
        activity.getWindow().getDecorView().findViewById(R.id.guanggao).performClick();
        StandIn.idleUntil(() -> ShadowToast.showedToast("登录已过期，请重新登录"));
        // No complaint with mark 12508 reached the store, so a refused report shows the message
        // and stores nothing.
        assertNull(StandIn.api().store().find("complaints", "mark", "12508"));
    }

    @Test
    public void backClosesTheTitleDropdownBeforeTheScreen() {
        TestLogin.asWeibo("12107", "点标题的玩家");
        QaData.question("12007", "第七关在哪", 0);
        QaData.answer("12507", "12007", "u1001", "<p>地图右上角。</p>", false);
        open("12507");

        // Clicking the activity's title opens the dropdown, which repeats the question's title.
        activity.findViewById(R.id.title_content).performClick();
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.answer_dropdown).getVisibility());
        assertEquals("第七关在哪", text(R.id.answer_dropdown_title));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly. The first back only hides the dropdown and leaves the
        // activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.answer_dropdown).getVisibility());
        assertFalse(activity.isFinishing());
        // With the dropdown gone, the same key now finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSentCommentShowsUnderReviewAndIsStored() {
        TestLogin.asWeibo("12105", "评论的玩家");
        QaData.question("12005", "副本怎么组队", 0);
        QaData.answer("12505", "12005", "u1001", "<p>找公会。</p>", false);
        open("12505");

        fragment.rootView.findViewById(R.id.answer_action_comment).performClick();
        // The comment button starts SendCommentActivity for a result. Robolectric records the
        // intent instead of launching it, so the test builds that activity itself from the same
        // intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SendCommentActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity send = Robolectric.buildActivity(SendCommentActivity.class, started.intent).setup().get();
        ((EditText) send.findViewById(R.id.send_comment_edit)).setText("公会里问问就有人带");
        send.findViewById(R.id.send_comment_button).performClick();
        StandIn.idleUntil(send::isFinishing);
        // Hands the send screen's result code and intent back to the answer screen, as the system
        // does when an activity started for a result finishes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());

        // The comment just sent is row 0 of the list, and its time text carries the under-review
        // suffix.
        View row = fragment.commentListView.getAdapter().getView(0, null, fragment.commentListView);
        assertEquals("公会里问问就有人带", ((TextView) row.findViewById(R.id.comment_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.comment_time)).getText().toString().endsWith("(审核中)"));
        JsonObject stored = StandIn.api().store().find("comments", "abstitle", "公会里问问就有人带");
        // On the record the server stored, newsid is the answer's id and commentType is 1 for a
        // comment sent from this screen.
        assertEquals("12505", stored.get("newsid").getAsString());
        assertEquals(1, stored.get("commentType").getAsInt());
    }

    @Test
    public void aTipperInTheRowOpensEveryoneWhoTipped() {
        TestLogin.asWeibo("12106", "看打赏的玩家");
        QaData.question("12006", "氪金值不值", 0);
        QaData.answer("12506", "12006", "u1001", "<p>看个人。</p>", false);
        // Two rewards, of 2.00 and 0.50, give the count of two tippers.
        QaData.reward("12701", "12506", "u1001", "2.00");
        QaData.reward("12702", "12506", "u1002", "0.50");
        open("12506");
        assertEquals("2人打赏", text(R.id.answer_reward_count));

        ((android.view.ViewGroup) fragment.rootView.findViewById(R.id.answer_reward_users)).getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardListActivity.class.getName(), next.getComponent().getClassName());
        RewardListActivity list = Robolectric.buildActivity(RewardListActivity.class, next).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.reward_list)).getRefreshableView();
        // RewardListActivity loads its rows asynchronously. The wait ends when both seeded rewards
        // are shown.
        StandIn.idleUntil(() -> rows.getAdapter().getCount() == 2);
        // Row 0 shows the later-seeded reward, 12702 of 0.50 by u1002, so the list puts the newest
        // first.
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals("路过的玩家", ((TextView) newest.findViewById(R.id.reward_item_name)).getText().toString());
        assertEquals("0.50元", ((TextView) newest.findViewById(R.id.reward_item_money)).getText().toString());
    }
}
