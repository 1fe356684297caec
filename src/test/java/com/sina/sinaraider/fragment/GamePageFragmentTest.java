/*
 * Opens MainActivity and checks the game page it lands on: the title, the banner pager and the
 * paged list of questions. Expected rows are worked out from StandIn's store at the time of each
 * check rather than fixed, since other tests may add questions. storedQuestions lists game 1's
 * questions in store order, and showsStoredFirstPage compares the list against the first ten of
 * them. The helpers are static so that other tests can reuse them, as CommentListFragmentTest does
 * with drag.
 */
package com.sina.sinaraider.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sinaraider.activity.AnswerDetailActivity;
import com.sina.sinaraider.activity.MainActivity;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.activity.RaiderDetailActivity;
import com.sina.sinaraider.returnmodel.QAModel;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.api.StandIn;

/**
 * The single game's page, the launcher's first page: the game's name, its banners and its newest questions
 * as the stand-in holds them (game "1", the build's, of HomeRoutes.json; other tests may add questions to it).
 */
@RunWith(RobolectricTestRunner.class)
public class GamePageFragmentTest {

    static MainActivity open() {
        // Runs MainActivity through create, start and resume. Its list and banners load
        // afterwards, so callers wait with StandIn.idleUntil.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ListView list(MainActivity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.list_view)).getRefreshableView();
    }

    /** The rows of questions (the banner header aside). */
    static int rows(ListView list) {
        // Adapter count minus headers: an adapter count of 11 with 1 header gives 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    static QAModel question(ListView list, int row) {
        // Row 0 is the first question, at adapter position getHeaderViewsCount(). The item is cast
        // to QAModel.
        return (QAModel) list.getAdapter().getItem(list.getHeaderViewsCount() + row);
    }

    static View rowView(ListView list, int row) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
    }

    /** The ids of the stand-in's questions of the build's game, newest first; hot: only the hot ones, or the others. */
    static List<String> storedQuestions(Boolean hot) {
        List<String> ids = new ArrayList<String>();
        for (JsonObject question : StandIn.api().store().list("questions")) {
            // A question without isHot counts as not hot.
            boolean isHot = question.has("isHot") && question.get("isHot").getAsBoolean();
            // A null hot keeps every question of game 1. True or false keeps only the questions
            // whose flag matches, with hot unboxed for the comparison.
            if ("1".equals(question.get("gameId").getAsString()) && (hot == null || hot == isHot)) {
                ids.add(question.get("absId").getAsString());
            }
        }
        return ids;
    }

    /** Whether the list shows the first page the stand-in holds now (not an older one kept). */
    static boolean showsStoredFirstPage(ListView list) {
        List<String> stored = storedQuestions(null);
        // A page holds at most ten rows: with 14 stored questions the list must show 10, and with
        // 6 it must show 6.
        if (rows(list) != Math.min(10, stored.size())) {
            return false;
        }
        for (int row = 0; row < rows(list); row++) {
            // The order must match too, so an older list kept from before the store changed fails
            // even when its size is right.
            if (!stored.get(row).equals(question(list, row).getAbsId())) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void showsTheGameItsBannersAndItsQuestions() {
        MainActivity main = open();
        ListView list = list(main);
        // Waits until the list matches the store's first page, not merely until rows appear.
        StandIn.idleUntil(() -> showsStoredFirstPage(list));

        assertEquals("剑侠传说", ((TextView) main.findViewById(R.id.title_content)).getText().toString());
        List<String> stored = storedQuestions(null);
        assertEquals(10, rows(list));
        // Question 7101 is found by its place in the store rather than at a fixed row, because
        // questions added by other tests shift it. It must still fall within the first ten.
        int levelling = stored.indexOf("7101");
        View row = rowView(list, levelling);
        assertTrue(((TextView) row.findViewById(R.id.item_question_tv)).getText().toString()
                .startsWith("怎样快速升级到三十级"));
        assertEquals("先做主线，每天把日常做完，两天就到三十级了",
                ((TextView) row.findViewById(R.id.item_answer_tv)).getText().toString());
        ViewPager banners = (ViewPager) main.findViewById(R.id.focus_pager);
        assertEquals(View.VISIBLE, banners.getVisibility());
        // Five banners are expected for game 1.
        assertEquals(5, banners.getAdapter().getCount());
    }

    @Test
    public void pullingUpLoadsTheNextPage() {
        MainActivity main = open();
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.list_view);
        ListView list = pull.getRefreshableView();
        StandIn.idleUntil(() -> showsStoredFirstPage(list));
        // Hit count taken before pulling, so exactly one more request means one more page was
        // loaded.
        int before = StandIn.api().hits("qa/question_recommend_list");

        // Selects the last adapter position so the list is at its end before the upward drag.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(pull, -300);
        StandIn.idleUntil(() -> rows(list) > 10);

        assertEquals(before + 1, StandIn.api().hits("qa/question_recommend_list"));
        List<String> stored = storedQuestions(null);
        // The second page adds up to ten more: with 14 stored the list holds 14, and with 25 it
        // holds 20.
        assertEquals(Math.min(20, stored.size()), rows(list));
        // Row 10, the first row of the second page, must be the store's eleventh question.
        assertEquals(stored.get(10), question(list, 10).getAbsId());
    }

    @Test
    public void aRowOpensItsQuestionOrItsAnswer() {
        // Question 7190 and its answer 5190 are added to game 1. The test then waits for 7190 to
        // be row 0.
        JsonObject asked = new JsonObject();
        asked.addProperty("absId", "7190");
        asked.addProperty("gameId", "1");
        asked.addProperty("gameTitle", "剑侠传说");
        asked.addProperty("abstitle", "副本里的隐藏宝箱在哪");
        asked.addProperty("guid", "u1102");
        JsonObject answered = new JsonObject();
        answered.addProperty("absId", "5190");
        answered.addProperty("questionId", "7190");
        answered.addProperty("guid", "u1101");
        answered.addProperty("content", "在瀑布后面");
        StandIn.api().store().add("questions", asked);
        StandIn.api().store().add("answers", answered);
        // The finally block removes both records even when an assertion fails, so they do not
        // spill into later tests that read the same store.
        try {
            MainActivity main = open();
            ListView list = list(main);
            StandIn.idleUntil(() -> rows(list) > 0 && "7190".equals(question(list, 0).getAbsId()));
            View first = rowView(list, 0);

            // A row's question part and answer part open different screens. The question screen
            // receives both the question id and the game id.
            first.findViewById(R.id.lay_question).performClick();
            Intent question = shadowOf(main).getNextStartedActivity();
            assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
            assertEquals("7190", question.getStringExtra("id"));
            assertEquals("1", question.getStringExtra("game_id"));

            first.findViewById(R.id.lay_answer).performClick();
            Intent answer = shadowOf(main).getNextStartedActivity();
            assertEquals(AnswerDetailActivity.class.getName(), answer.getComponent().getClassName());
            assertEquals("5190", answer.getStringExtra("answer_id"));
        } finally {
            StandIn.api().store().list("questions").remove(asked);
            StandIn.api().store().list("answers").remove(answered);
        }
    }

    @Test
    public void aBannerOpensTheScreenItsTypeNames() {
        MainActivity main = open();
        ViewPager banners = (ViewPager) main.findViewById(R.id.focus_pager);
        StandIn.idleUntil(() -> banners.getChildCount() > 0);

        // Moves to page 2 without animation, then idles so the pager lays out its pages before
        // banner views are looked up by id.
        banners.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Each banner's type decides its screen: the view with id 2 opens a raider screen, and the
        // view with id 1 opens an answer.
        banners.findViewById(2).performClick();
        Intent raider = shadowOf(main).getNextStartedActivity();
        assertEquals(RaiderDetailActivity.class.getName(), raider.getComponent().getClassName());
        assertEquals("5004", raider.getStringExtra("news_detail_newsid"));
        assertEquals("game_zone", raider.getStringExtra("from"));

        banners.findViewById(1).performClick();
        Intent answer = shadowOf(main).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("5101", answer.getStringExtra("answer_id"));
    }

    @Test
    public void withTheServerDownTheKeptFirstPageShows() {
        // A first open shows the first page while the game is still up, before it is marked down.
        ListView online = list(open());
        StandIn.idleUntil(() -> showsStoredFirstPage(online));
        JsonObject game = StandIn.api().store().find("single_games", "gameId", "1");
        // Marks the game down for the next open. The finally block removes the mark so that later
        // tests see it up again.
        game.addProperty("down", true);
        try {
            int before = StandIn.api().hits("qa/question_recommend_list");
            MainActivity main = open();
            ListView list = list(main);
            // Waits until the new request has been made, then settle lets its reply reach the
            // screen.
            StandIn.idleUntil(() -> StandIn.api().hits("qa/question_recommend_list") > before);
            settle();

            assertEquals(10, rows(list));
            assertEquals(storedQuestions(null).get(0), question(list, 0).getAbsId());
            // The load-fail layout stays hidden because the kept first page is shown instead.
            assertEquals(View.GONE, main.findViewById(R.id.custom_load_fail_layout).getVisibility());
        } finally {
            game.remove("down");
        }
    }

    /** Lets the replies under way reach the screen. */
    static void settle() {
        // Half a second of wall-clock time, during which StandIn.idleUntil keeps running queued
        // work.
        long until = System.currentTimeMillis() + 500;
        StandIn.idleUntil(() -> System.currentTimeMillis() > until);
    }

    /** A finger drawn over the view by dy pixels from its middle. */
    static void drag(View view, int dy) {
        // Every event shares the same down time. The moves come 10 ms apart, and the up comes at
        // 60 ms, after the fifth move.
        long time = SystemClock.uptimeMillis();
        // Starts at the view's middle, so the view must already be laid out with a non-zero size.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            // Five equal steps: for a dy of -300 the finger is at y-60, y-120 and so on to y-300,
            // where the up is sent.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x,
                    y + dy * step / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
