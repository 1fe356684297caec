/*
 * Covers the signed-in user's own page. The first test checks the follow, fan and collection
 * counts and the answers tab, built from records seeded in the StandIn store. The second shows
 * answers loaded on one visit still listed on the next when the server refuses the list. The third
 * shows the withdraw entry following the app config, then leading through the gesture check to
 * WithDrawActivity.
 */
package com.sina.sinaraider.activity;

import static com.sina.sinaraider.fragment.GestureVerifyFragmentTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.ConfigurationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiStore;
import standin.api.StandIn;
import standin.signin.TestLogin;

/** One's own page: the stand-in's counts and one's answers in the first tab, kept for the next visit; withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class OwnerUserActivityTest {

    ApiStore store = StandIn.api().store();

    /**
     * Same alternating key/value builder as elsewhere: the count must be even, and a later
     * duplicate key wins.
     */
    static JsonObject record(String... fields) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            record.addProperty(fields[i], fields[i + 1]);
        }
        return record;
    }

    static String text(ActivityController<?> page, int id) {
        return ((TextView) page.get().findViewById(id)).getText().toString();
    }

    /** The titles the answers tab lists. */
    static List<String> answers(ActivityController<?> page) {
        // The list is searched inside tab_content, so only the current tab's list_view is read;
        // its adapter sits on the refreshable inner ListView.
        ListView list = ((PullToRefreshListView) page.get().findViewById(R.id.tab_content)
                .findViewById(R.id.list_view)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh. An empty adapter gives an empty list, so polls can
            // compare sizes safely.
            View item = adapter.getView(i, null, list);
            titles.add(((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsTheCountsAndListsOnesAnswers() {
        String guid = TestLogin.asWeibo("14001", "主页的玩家");
        // The user follows u1001 and u1002, and u1002 follows back: this gives "关注 2" and "粉丝 1".
        store.add("user_follows", record("guid", guid, "uid", "u1001"));
        store.add("user_follows", record("guid", guid, "uid", "u1002"));
        store.add("user_follows", record("guid", "u1002", "uid", guid));
        // Two answers by the user. The assertion below expects 14012 listed before 14011, the
        // reverse of insertion order.
        store.add("answers", record("absId", "14011", "guid", guid, "abstitle", "先练满级再打第三关"));
        store.add("answers", record("absId", "14012", "guid", guid, "abstitle", "火系技能克制护盾"));
        // One collection record gives "收藏 1". The collected absId needs no matching answer record
        // for the count.
        store.add("answer_collections", record("guid", guid, "absId", "5101"));

        ActivityController<OwnerUserActivity> page = Robolectric.buildActivity(OwnerUserActivity.class).setup();
        // The wait covers both the tab label and the rows, so none of the assertions below races
        // the loading.
        StandIn.idleUntil(() -> text(page, R.id.tab_answers).equals("回答 2") && answers(page).size() == 2);

        assertEquals("关注 2", text(page, R.id.tv_attend_count));
        assertEquals("粉丝 1", text(page, R.id.tv_fans_count));
        assertEquals("收藏 1", text(page, R.id.tab_collects));
        assertEquals("主页的玩家", text(page, R.id.user_nickname));
        assertEquals(List.of("火系技能克制护盾", "先练满级再打第三关"), answers(page));
    }

    @Test
    public void keptAnswersStayWhenTheServerRefusesTheList() {
        String guid = TestLogin.asWeibo("14002", "回答留在本地的玩家");
        store.add("answers", record("absId", "14021", "guid", guid, "abstitle", "留在本地的回答"));
        ActivityController<OwnerUserActivity> first = Robolectric.buildActivity(OwnerUserActivity.class).setup();
        StandIn.idleUntil(() -> answers(first).size() == 1);
        // Full teardown, so the second visit cannot reuse this instance's state; only what the app
        // kept survives.
        first.pause().stop().destroy();
        // the server no longer knows the session: the lists are refused with 2002
        store.find("users", "guid", guid).addProperty("gtoken", "another-token");
        // The hit count is taken now, so the wait below detects the second visit's own request
        // rather than the first's.
        int asked = StandIn.api().hits("user/my_answer");

        ActivityController<OwnerUserActivity> second = Robolectric.buildActivity(OwnerUserActivity.class).setup();
        StandIn.idleUntil(() -> StandIn.api().hits("user/my_answer") > asked);
        // After the refused request is seen, another 500 ms of wall-clock polling lets its answer
        // be handled. Otherwise the list could be read before the refusal arrives.
        long settled = System.currentTimeMillis() + 500;
        StandIn.idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(List.of("留在本地的回答"), answers(second));
    }

    @Test
    public void theWithdrawEntryFollowsTheConfigAndGoesThroughThePasswordCheckToWithdrawing() {
        JsonObject user = store.find("users", "guid", TestLogin.asWeibo("14003", "提现的玩家"));
        // The pattern 12589 matches the nodes 1, 2, 5, 8, 9 drawn on the verify screen below.
        user.addProperty("gpw", "12589");
        user.remove("gpwTries");
        JsonObject config = store.first("app_config");
        config.addProperty("withdrawcash", 0);
        ConfigurationManager.getInstance().requestAppConfig();
        // requestAppConfig answers asynchronously, so the page is built only once the manager
        // reports withdrawCash() as false.
        StandIn.idleUntil(() -> !ConfigurationManager.getInstance().withdrawCash());
        ActivityController<OwnerUserActivity> page = Robolectric.buildActivity(OwnerUserActivity.class).setup();
        View entry = page.get().findViewById(R.id.tv_withdraw);
        // isShown is false if the entry or any ancestor is not visible.
        assertFalse(entry.isShown());

        config.addProperty("withdrawcash", 1);
        ConfigurationManager.getInstance().requestAppConfig();
        StandIn.idleUntil(() -> ConfigurationManager.getInstance().withdrawCash());
        // The page was built under the old config. Pausing and resuming makes it read
        // withdrawCash() again.
        page.pause().resume();
        entry.performClick();
        // The check may answer asynchronously, so this polls until an activity has been started.
        StandIn.idleUntil(() -> shadowOf(page.get()).peekNextStartedActivity() != null);
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class,
                shadowOf(page.get()).getNextStartedActivity()).setup().get();
        // draw from GestureVerifyFragmentTest traces the stored pattern over the getsture_lock
        // nodes.
        draw((ViewGroup) verify.findViewById(R.id.getsture_lock), 1, 2, 5, 8, 9);
        StandIn.idleUntil(verify::isFinishing);
        // The verify screen itself starts WithDrawActivity after a correct pattern, then finishes.
        assertEquals(WithDrawActivity.class.getName(),
                shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }
}
