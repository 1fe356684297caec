/*
 * Sends feedback through FeedBackActivity and checks the result in StandIn's feedbacks store and
 * in the list that later screens show. open() waits until a new feedback/list request reaches
 * StandIn and idles the main looper, so the list is drawn. listedReply scans rows for a given
 * content and returns the reply text shown under it. One test sends unique content and sees it
 * listed only once a reply is set in the store. The other shows that whitespace-only input is
 * refused without a submit request. After each test, the kept feedback database file is deleted.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.support.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.api.StandIn;

/** Sending feedback and seeing it listed once the stand-in's staff replied. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /** The kept feedback lives in a file of the run (not of the test): leave it as it was found, empty. */
    @After
    public void forgetKeptFeedback() {
        new Db4oDatabase(DBConstant.FEEDBACK_DB_NAME.getPath()).deleteFile();
    }

    private static FeedBackActivity open() {
        // The count is taken before the screen is created, so the wait ends only on the request
        // this screen makes.
        int listed = StandIn.api().hits("feedback/list");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        StandIn.idleUntil(() -> StandIn.api().hits("feedback/list") > listed);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The reply shown under the feedback of that content, or null when it is not listed. */
    private static String listedReply(FeedBackActivity activity, String content) {
        ListView list = (ListView) activity.findViewById(R.id.feedback_list);
        // Each row is built fresh with no convert view; a content matched nowhere yields null
        // rather than an empty string.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (content.equals(((TextView) row.findViewById(R.id.feedback_content)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.feedback_reply)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void sentFeedbackIsListedWithTheReplyOnceThereIsOne() {
        // The nanosecond suffix makes the content unique, so looking it up by contentStr finds
        // only this test's feedback.
        String content = "攻略页闪退 " + System.nanoTime();
        FeedBackActivity activity = open();
        ((EditText) activity.findViewById(R.id.feedback_input)).setText(content);
        int sent = StandIn.api().hits("feedback/submit");
        activity.findViewById(R.id.feedback_send).performClick();
        // Waits first for the submit request, then for the dialog that confirms it, before reading
        // that dialog's text.
        StandIn.idleUntil(() -> StandIn.api().hits("feedback/submit") > sent);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("反馈已发送，感谢您的支持", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.message_dialog_text)).getText().toString());
        JsonObject kept = StandIn.api().store().find("feedbacks", "contentStr", content);
        assertNotNull(kept);

        // not replied yet: not listed
        assertNull(listedReply(open(), content));

        // The reply is written straight onto the stored object; the next open fetches the list
        // again and must show it with its prefix.
        kept.addProperty("replyStr", "已修复，请更新到最新版本");
        assertEquals("回复：已修复，请更新到最新版本", listedReply(open(), content));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        FeedBackActivity activity = open();
        ((EditText) activity.findViewById(R.id.feedback_input)).setText("   ");
        int sent = StandIn.api().hits("feedback/submit");
        activity.findViewById(R.id.feedback_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反馈内容", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.message_dialog_text)).getText().toString());
        assertEquals(sent, StandIn.api().hits("feedback/submit"));
    }
}
