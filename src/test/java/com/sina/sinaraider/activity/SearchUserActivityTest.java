/*
 * Tests SearchUserActivity. A query matching both the logged-in user and one other stored user
 * must list both, and each row must open the right profile screen. names reads the title of each
 * row in adapter order, so clicks can be aimed by index whatever order the results come in.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Finding users by nickname. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {

    /**
     * Inflates every row with a null convertView and collects its tv_title text; the indexes match
     * adapter positions.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            names.add(((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsTheMatchingUsersAndOpensThePagePicked() {
        // The logged-in user's nickname also contains the query "找人14", so the results include the
        // searcher.
        TestLogin.asWeibo("14401", "找人14本人");
        JsonObject other = new JsonObject();
        other.addProperty("guid", "u14402");
        other.addProperty("nickName", "找人14甲");
        StandIn.api().store().add("users", other);
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        // Startup work is finished before typing so that it cannot overwrite the field.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.et_search)).setText("找人14");
        screen.findViewById(R.id.tv_search).performClick();
        ListView list = (ListView) screen.findViewById(R.id.lv_users);
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 2);
        List<String> names = names(list);
        // Both lists are sorted before comparing because the result order is not fixed.
        assertEquals(List.of("找人14本人", "找人14甲").stream().sorted().toList(), names.stream().sorted().toList());

        // indexOf finds the row's position whatever the order, so the click lands on 找人14甲.
        list.performItemClick(null, names.indexOf("找人14甲"), 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherUserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("u14402", page.getStringExtra("user_gid"));

        // one's own name opens one's own page
        list.performItemClick(null, names.indexOf("找人14本人"), 0);
        // The searcher's own row opens OwnerUserActivity instead of OtherUserActivity.
        assertEquals(OwnerUserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent()
                .getClassName());
    }
}
