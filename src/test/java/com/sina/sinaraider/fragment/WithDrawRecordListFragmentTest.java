/*
 * Checks that WithDrawRecordListActivity lists only the logged-in user's withdrawals from the
 * withdraws collection in the StandIn API store, newest first. addRecord writes one record
 * straight into the store. The test seeds two records for the user and one for another guid, waits
 * for the list to fill, and reads its rows through the adapter.
 */
package com.sina.sinaraider.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.activity.WithDrawRecordListActivity;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** The list of one's withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawRecordListFragmentTest {

    /**
     * status is stored as a number; below, 0 and 1 must render as two different state labels.
     */
    static void addRecord(String guid, String absId, String money, String time, int status) {
        JsonObject record = new JsonObject();
        record.addProperty("absId", absId);
        record.addProperty("guid", guid);
        record.addProperty("money", money);
        record.addProperty("updateTime", time);
        record.addProperty("status", status);
        StandIn.api().store().add("withdraws", record);
    }

    @Test
    public void theListShowsTheServersRecordsOfTheUser() {
        String guid = TestLogin.asWeibo("8608", "提现过的玩家");
        addRecord(guid, "98601", "12.50", "2016-03-01 10:00", 1);
        // This record belongs to another guid and must not be listed, which is why three records
        // give only two rows.
        addRecord("someone-else", "98602", "99.00", "2016-03-02 10:00", 0);
        addRecord(guid, "98603", "3.00", "2016-03-03 10:00", 0);

        WithDrawRecordListActivity activity = Robolectric.buildActivity(WithDrawRecordListActivity.class).setup()
                .get();
        ListView list = (ListView) activity.findViewById(R.id.lv_withdraw_records);
        // Waits for the first rows instead of idling once, then checks the exact count.
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is record 98603, the one with the later updateTime, and row 1 is the earlier
        // record 98601.
        View newest = list.getAdapter().getView(0, null, list);
        // The money string is shown as stored with a unit suffix added, so "3.00" becomes "3.00元".
        assertEquals("3.00元", ((TextView) newest.findViewById(R.id.tv_record_money)).getText().toString());
        assertEquals("2016-03-03 10:00", ((TextView) newest.findViewById(R.id.tv_record_time)).getText().toString());
        assertEquals("处理中", ((TextView) newest.findViewById(R.id.tv_record_state)).getText().toString());
        View older = list.getAdapter().getView(1, null, list);
        assertEquals("12.50元", ((TextView) older.findViewById(R.id.tv_record_money)).getText().toString());
        assertEquals("已到账", ((TextView) older.findViewById(R.id.tv_record_state)).getText().toString());
    }
}
