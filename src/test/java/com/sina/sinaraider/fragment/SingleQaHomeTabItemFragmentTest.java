/*
 * Tests the questions tab of MainActivity against question data in the StandIn API store and a
 * per-game db4o file kept on disk. In its list, hot questions come first and the newest follow.
 * openQaTab builds a new MainActivity, clicks the second tab and returns the list of the
 * QaHomePageFragment. Calling it a second time within a test opens the tab again on top of what
 * the first opening kept. storedFirstPage, built from GamePageFragmentTest's lists, gives the
 * expected order, and shown turns the adapter's QAModel items into their absIds for comparison.
 * The tests cover the normal fetch, the game marked down in the store, and a kept file that db4o
 * cannot read.
 */
package com.sina.sinaraider.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.activity.MainActivity;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.QAModel;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.api.StandIn;

/** The questions' home page (the launcher's second tab): the game's hot questions, then its newest, kept in db4o. */
@RunWith(RobolectricTestRunner.class)
public class SingleQaHomeTabItemFragmentTest {

    /** The launcher with its questions' tab shown; the tab's list. */
    public static ListView openQaTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        View page = null;
        // Scans every fragment rather than looking one up by id. If several QaHomePageFragment
        // instances are present, the last one wins; if there is none, page stays null and the
        // lookup below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QaHomePageFragment) {
                page = fragment.getView();
            }
        }
        return ((PullToRefreshListView) page.findViewById(R.id.list_view)).getRefreshableView();
    }

    /** The ids the stand-in's first page gives: the hot questions, then the first page of the others. */
    static List<String> storedFirstPage() {
        // All hot questions are taken, then at most ten of the others. With 3 others all 3 are
        // added; with 25, only the first 10.
        List<String> ids = new ArrayList<String>(GamePageFragmentTest.storedQuestions(true));
        List<String> others = GamePageFragmentTest.storedQuestions(false);
        ids.addAll(others.subList(0, Math.min(10, others.size())));
        return ids;
    }

    public static List<String> shown(ListView list) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every item is cast to QAModel, so an item of any other type in the adapter would
            // fail the test with a ClassCastException.
            ids.add(((QAModel) list.getAdapter().getItem(i)).getAbsId());
        }
        return ids;
    }

    @Test
    public void showsTheHotQuestionsThenTheNewest() {
        ListView list = openQaTab();
        // Waits until the adapter has at least one item before comparing the whole list.
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 0);

        List<String> ids = shown(list);
        assertEquals(storedFirstPage(), ids);
        assertEquals("7101", ids.get(0));
        View hot = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) hot.findViewById(R.id.item_question_tv)).getText().toString()
                .startsWith("怎样快速升级到三十级"));
        // A hot row shows the user header and the agree count, while a row from the newest part
        // (7103) hides both.
        assertEquals(View.VISIBLE, hot.findViewById(R.id.user_header).getVisibility());
        assertEquals("12", ((TextView) hot.findViewById(R.id.tv_agree_num)).getText().toString());
        // The row is found by absId rather than by a fixed position, since its index depends on
        // how many hot questions come before it.
        View newest = list.getAdapter().getView(ids.indexOf("7103"), null, list);
        assertEquals(View.GONE, newest.findViewById(R.id.user_header).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.tv_agree_num).getVisibility());
    }

    @Test
    public void withTheServerDownTheKeptQuestionsShow() {
        ListView online = openQaTab();
        StandIn.idleUntil(() -> online.getAdapter().getCount() > 0);
        List<String> kept = shown(online);
        JsonObject game = StandIn.api().store().find("single_games", "gameId", "1");
        // The down flag is set on the game record shared through the store, and the finally block
        // removes it, so the store is left as it was even when an assertion fails.
        game.addProperty("down", true);
        try {
            int before = StandIn.api().hits("qa/question_list");
            ListView list = openQaTab();
            // A new hit on qa/question_list shows that the second opening did ask the server;
            // GamePageFragmentTest.settle then runs before the lists are compared.
            StandIn.idleUntil(() -> StandIn.api().hits("qa/question_list") > before);
            GamePageFragmentTest.settle();

            assertEquals(kept, shown(list));
        } finally {
            game.remove("down");
        }
    }

    @Test
    public void anUnreadableKeptListIsDeletedAndTheListFetchedAgain() throws Exception {
        ListView online = openQaTab();
        StandIn.idleUntil(() -> online.getAdapter().getCount() > 0);
        // The path is built from the same DBConstant name for game "1" and resolved through
        // Db4oDatabase, so the test overwrites the file the tab actually uses.
        String name = DBConstant.QA_LIST_DB_NAME.getPath("1");
        File kept = new File(new Db4oDatabase(name).resolvePath(name));
        assertTrue(kept.exists());
        // Replaces the whole file with plain text, so the next opening finds a kept list that db4o
        // cannot read.
        Files.write(kept.toPath(), "not a db4o file".getBytes(StandardCharsets.UTF_8));

        ListView list = openQaTab();
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 0);

        assertEquals(storedFirstPage(), shown(list));
        // the broken file went on that read: a new one keeps what the server sent
        Db4oDatabase db = new Db4oDatabase(name).open();
        try {
            // The new file must hold exactly one QAModel per expected row, so its count equals the
            // size of the expected first page.
            assertEquals(storedFirstPage().size(), db.queryByClass(QAModel.class).size());
        } finally {
            db.close();
        }
    }
}
