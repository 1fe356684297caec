/*
 * Exercises the invite-to-answer page of QuestionDetailActivity against data seeded in the StandIn
 * API store: a logged-in user, a question from QaData, and one more user record to invite.
 * openInvite clicks the invite control, idles the looper, takes the fragment in
 * question_invite_frame, and waits until that fragment's lastPage is 1. row and button read the
 * list through its adapter, building each row fresh, so the checks do not depend on which rows are
 * on screen. After inviting, the test closes and reopens the page, so the invited label must come
 * back on a fresh fragment.
 */
package com.sina.sinaraider.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sinaraider.activity.QaData;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Inviting users to answer, from the question's screen. */
@RunWith(RobolectricTestRunner.class)
public class InviteAnswerFragmentTest {

    QuestionDetailActivity activity;

    /** Opens the invite page over the question and waits for the server's list. */
    InviteAnswerFragment openInvite() {
        activity.findViewById(R.id.question_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InviteAnswerFragment fragment = (InviteAnswerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.question_invite_frame);
        // The lambda reads the fragment captured just above, so each call waits on its own new
        // fragment rather than on one opened earlier.
        StandIn.idleUntil(() -> fragment.lastPage == 1);
        return fragment;
    }

    static View row(InviteAnswerFragment fragment, String nickName) {
        // getRefreshableView gives the plain ListView inside the pull-to-refresh wrapper, and that
        // list's adapter holds the users.
        ListView users = ((PullToRefreshListView) fragment.rootView.findViewById(R.id.invite_list)).getRefreshableView();
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            // Each row is built with a null convertView, so rows off screen are covered too and no
            // recycled view carries old text.
            View row = users.getAdapter().getView(i, null, users);
            if (nickName.equals(((TextView) row.findViewById(R.id.invite_item_name)).getText().toString())) {
                return row;
            }
        }
        // When no row has that nickname the test fails with the nickname in the message, instead
        // of failing later on a null row.
        throw new AssertionError("no " + nickName);
    }

    static String button(View row) {
        return ((TextView) row.findViewById(R.id.invite_item_button)).getText().toString();
    }

    @Test
    public void anInvitedUserIsMarkedAndStaysMarkedWhenThePageOpensAgain() {
        TestLogin.asWeibo("12204", "邀请人的玩家");
        QaData.question("12014", "有没有大神带", 0);
        JsonObject expert = new JsonObject();
        expert.addProperty("guid", "u12214");
        expert.addProperty("nickName", "带本的高手");
        // The invitee is added straight to the users collection, so it is available for the
        // server's list to offer.
        StandIn.api().store().add("users", expert);
        activity = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("id", "12014").putExtra("game_id", "101")).setup().get();

        InviteAnswerFragment fragment = openInvite();
        assertEquals("邀请", button(row(fragment, "带本的高手")));
        row(fragment, "带本的高手").findViewById(R.id.invite_item_button).performClick();
        // Polls a freshly built row until its label changes to the invited text. Only then is the
        // invite record, stored with the question's id as its mark, checked.
        StandIn.idleUntil(() -> "已邀请".equals(button(row(fragment, "带本的高手"))));
        JsonObject invite = StandIn.api().store().find("invites", "mark", "12014");
        assertEquals("u12214", invite.get("uid").getAsString());

        // opened again, the list says who was invited to this question
        activity.closeInvite();
        assertEquals("已邀请", button(row(openInvite(), "带本的高手")));
    }
}
