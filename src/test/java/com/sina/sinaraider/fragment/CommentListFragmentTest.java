/*
 * Drives CommentActivity for an answer whose id and type arrive as the extras
 * comment_reletive_absid and comment_reletive_type, and checks its comment list. Rows are read
 * through the adapter of the pull-to-refresh list's inner ListView, with header views skipped by
 * position. send walks through the whole send screen: it builds SendCommentActivity from the
 * recorded intent and feeds its result back. The tests cover a sent comment shown first under
 * review and counted in the screen's result, the next page still loading after a send, and a level
 * badge opening the level introduction.
 */
package com.sina.sinaraider.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sinaraider.activity.CommentActivity;
import com.sina.sinaraider.activity.QaData;
import com.sina.sinaraider.activity.SendCommentActivity;
import com.sina.sinaraider.activity.WebDetailActivity;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** The comment list of an answer, opened from the answer's screen. */
@RunWith(RobolectricTestRunner.class)
public class CommentListFragmentTest {

    CommentActivity activity;

    ListView list() {
        // PullToRefreshListView wraps a plain ListView whose adapter counts header and footer
        // views, so the positions used here are raw adapter positions.
        return ((PullToRefreshListView) activity.findViewById(R.id.comment_list)).getRefreshableView();
    }

    View row(int position) {
        // Builds a fresh row view from the adapter on each call, so text read from it reflects the
        // data at that moment.
        return list().getAdapter().getView(position, null, list());
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Writes a comment on the list's send screen and comes back with its result. */
    void send(String comment) {
        // The send_comment_text view opens the send screen for a result; it does not send anything
        // itself.
        activity.findViewById(R.id.send_comment_text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity send = Robolectric.buildActivity(SendCommentActivity.class, started.intent).setup().get();
        ((EditText) send.findViewById(R.id.send_comment_edit)).setText(comment);
        send.findViewById(R.id.send_comment_button).performClick();
        // The send screen finishes once the comment has been sent. Its result is read only after
        // that.
        StandIn.idleUntil(send::isFinishing);
        shadowOf(activity).receiveResult(started.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
    }

    @Test
    public void showsTheCommentsAndASentOneUnderReviewAndCountsIt() {
        TestLogin.asWeibo("12401", "看评论的玩家");
        QaData.question("12041", "怎么解锁隐藏关", 0);
        QaData.answer("12541", "12041", "u1001", "<p>三星通关。</p>", false);
        QaData.comment("124001", "12541", "试过了，可以");
        activity = Robolectric.buildActivity(CommentActivity.class, new Intent()
                .putExtra("comment_reletive_absid", "12541").putExtra("comment_reletive_type", 2)).setup().get();
        StandIn.idleUntil(() -> list().getAdapter().getCount() > 0);
        // The first data row sits after the header views, so the seeded comment is read at
        // getHeaderViewsCount().
        assertEquals("试过了，可以", text(row(list().getHeaderViewsCount()), R.id.comment_content));

        send("我也过了");

        // The comment just sent is placed above the earlier one and marked as under review.
        View first = row(list().getHeaderViewsCount());
        assertEquals("我也过了", text(first, R.id.comment_content));
        assertTrue(text(first, R.id.comment_time).endsWith("(审核中)"));
        assertEquals("12541", StandIn.api().store().find("comments", "abstitle", "我也过了").get("newsid").getAsString());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // On back the test expects result code 1101, with comment_count 1 for the one comment sent
        // here.
        assertEquals(1101, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("comment_count", 0));
    }

    @Test
    public void afterASentCommentPullingUpStillLoadsTheNextPage() {
        TestLogin.asWeibo("12403", "翻页的玩家");
        QaData.answer("12543", "12041", "u1001", "<p>慢慢打。</p>", false);
        // Eleven comments, 124100 to 1241010, make one full page of ten plus one more. The test
        // waits for 第9条评论 on the first page and for 第10条评论 only after the next page loads.
        for (int i = 0; i < 11; i++) {
            QaData.comment("12410" + i, "12543", "第" + i + "条评论");
        }
        activity = Robolectric.buildActivity(CommentActivity.class, new Intent()
                .putExtra("comment_reletive_absid", "12543").putExtra("comment_reletive_type", 2)).setup().get();
        StandIn.idleUntil(() -> shows("第9条评论"));
        send("我也来说");
        // The sent comment adds a row on the screen. Counting requests from here shows that this
        // extra row does not stop the next page request.
        int before = StandIn.api().hits("comment/get_list");

        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.comment_list);
        // Selecting the last adapter position puts the list at its end, where an upward drag pulls
        // for the next page.
        list().setSelection(list().getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A negative dy drags upward, 300 pixels from the middle of the pull view.
        GamePageFragmentTest.drag(pull, -300);
        StandIn.idleUntil(() -> StandIn.api().hits("comment/get_list") > before);
        StandIn.idleUntil(() -> shows("第10条评论"));
    }

    boolean shows(String comment) {
        // Scans only the data rows, from after the headers to before the footers, comparing each
        // row's comment text.
        for (int i = list().getHeaderViewsCount(); i < list().getAdapter().getCount() - list().getFooterViewsCount(); i++) {
            if (comment.equals(text(row(i), R.id.comment_content))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aLevelBadgeOpensTheLevelIntroduction() {
        TestLogin.asWeibo("12402", "看等级的玩家");
        QaData.answer("12542", "12041", "u1001", "<p>多练。</p>", false);
        // Adds user u12402 at level 3 and makes it the comment's author, so the comment's row
        // shows the LV3 badge.
        JsonObject veteran = new JsonObject();
        veteran.addProperty("guid", "u12402");
        veteran.addProperty("nickName", "老玩家");
        veteran.addProperty("uLevel", 3);
        StandIn.api().store().add("users", veteran);
        QaData.comment("124002", "12542", "等级高的人说").addProperty("guid", "u12402");
        activity = Robolectric.buildActivity(CommentActivity.class, new Intent()
                .putExtra("comment_reletive_absid", "12542").putExtra("comment_reletive_type", 2)).setup().get();
        StandIn.idleUntil(() -> list().getAdapter().getCount() > 0);

        View level = row(list().getHeaderViewsCount()).findViewById(R.id.tv_uLevel);
        assertEquals("LV3", ((TextView) level).getText().toString());
        level.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), next.getComponent().getClassName());
        // The level introduction opens in WebDetailActivity with a web_url ending in
        // areward/level_intro.
        assertTrue(next.getStringExtra("web_url").endsWith("areward/level_intro"));
    }
}
