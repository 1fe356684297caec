/*
 * Checks what SendCommentActivity hands back. Back without sending returns the unfinished text
 * with send_comment_state false. With nobody logged in, the send button shows the login's platform
 * chooser and sends nothing. open builds the screen with target 12520, type 2 and a draft text.
 */
package com.sina.sinaraider.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.sina.sinaraider.activity.SendCommentActivity;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Writing a comment: what the screen hands back to the comment list. */
@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {

    SendCommentActivity open(String draft) {
        // The draft extra prefills the edit box. Appending to it is what gives the combined text
        // in the result.
        Intent intent = new Intent().putExtra("send_comment_absid", "12520").putExtra("send_comment_type", 2)
                .putExtra("send_comment_content", draft);
        return Robolectric.buildActivity(SendCommentActivity.class, intent).setup().get();
    }

    @Test
    public void leavingWithoutSendingHandsTheTextBack() {
        TestLogin.asWeibo("12301", "写了一半的玩家");
        SendCommentActivity activity = open("写到一半");
        ((EditText) activity.findViewById(R.id.send_comment_edit)).append("的评论");

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The test expects result code 11202 when the screen is left without sending.
        assertEquals(11202, shadowOf(activity).getResultCode());
        assertEquals("写到一半的评论", shadowOf(activity).getResultIntent().getStringExtra("send_comment_content"));
        // The default of true makes this check fail when the extra is missing, so the screen must
        // set send_comment_state to false itself.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("send_comment_state", true));
    }

    @Test
    public void sendingNeedsALoginFirst() throws InterruptedException {
        // the app's start has finished; nobody is logged in
        StandIn.awaitBackground();
        // The logout comes after the wait, so the app's start has already run when the login state
        // is cleared.
        UserManager.getInstance().logout();
        // Hit count taken before the click. An unchanged count afterwards means no comment/add
        // request went out.
        int sent = StandIn.api().hits("comment/add");

        SendCommentActivity activity = open("没登录也想评论");
        activity.findViewById(R.id.send_comment_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the platform chooser of the login
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.adapter_view));
        assertFalse(activity.isFinishing());
        assertEquals(sent, StandIn.api().hits("comment/add"));
    }
}
