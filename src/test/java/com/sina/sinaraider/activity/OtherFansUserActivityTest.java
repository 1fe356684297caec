/*
 * Follows the path from another user's page to that user's fan list. The test seeds two users and
 * one follow record in the StandIn store, then opens OtherUserActivity with user_gid u14502 and
 * waits for its fan count. Clicking the count starts OtherFansUserActivity, which is built from
 * the captured intent. Its list must hold exactly the one follower, under the "TA的粉丝" title.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStore;
import standin.api.StandIn;
import standin.signin.TestLogin;

/** Another user's fans, from that user's page (extra user_gid), not one's own. */
@RunWith(RobolectricTestRunner.class)
public class OtherFansUserActivityTest {

    /**
     * Builds a flat record from alternating key/value arguments: record("guid", "u1", "nickName",
     * "n") yields {"guid":"u1","nickName":"n"}. The value at fields[i + 1] is read for every key,
     * so the argument count must be even. A repeated key overwrites the earlier value.
     */
    static JsonObject record(String... fields) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            record.addProperty(fields[i], fields[i + 1]);
        }
        return record;
    }

    @Test
    public void listsTheFansOfTheUserNamed() {
        // The signed-in user, 14501, is neither seeded user, so the list shown cannot be the
        // signed-in user's own fans.
        TestLogin.asWeibo("14501", "看别人粉丝的玩家");
        ApiStore store = StandIn.api().store();
        store.add("users", record("guid", "u14502", "nickName", "有粉丝的玩家"));
        store.add("users", record("guid", "u14503", "nickName", "粉丝甲"));
        // A user_follows record reads "guid follows uid": u14503 follows u14502, making u14503 the
        // only fan.
        store.add("user_follows", record("guid", "u14503", "uid", "u14502"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserActivity.class);
        intent.putExtra("user_gid", "u14502");
        OtherUserActivity page = Robolectric.buildActivity(OtherUserActivity.class, intent).setup().get();
        TextView fans = (TextView) page.findViewById(R.id.tv_fans_count);
        // Waiting for "粉丝 1" ensures the profile has loaded before the click that opens the fan
        // list.
        StandIn.idleUntil(() -> "粉丝 1".contentEquals(fans.getText()));

        fans.performClick();
        // Robolectric records the started intent instead of launching it. The next screen is built
        // from that intent, so the extras OtherUserActivity put there are exactly what the fans
        // screen receives.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OtherFansUserActivity.class.getName(), next.getComponent().getClassName());
        OtherFansUserActivity screen = Robolectric.buildActivity(OtherFansUserActivity.class, next).setup().get();
        // The adapter belongs to the inner ListView that PullToRefreshListView wraps, not to the
        // wrapper itself.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_view)).getRefreshableView();
        // Waiting for a non-zero count first separates "not loaded yet" from "wrong count" in the
        // assertion below.
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 0);

        assertEquals(1, list.getAdapter().getCount());
        // Passing a null convertView inflates a fresh row, so the name is read without laying the
        // list out.
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title);
        assertEquals("粉丝甲", name.getText().toString());
        assertEquals("TA的粉丝", ((TextView) screen.findViewById(R.id.title_content)).getText().toString());
    }
}
