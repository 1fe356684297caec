/*
 * Robolectric tests that drive QuestionDetailActivity against questions and answers seeded through
 * QaData, then check its header, its answer list and the intents it starts. Each test logs in with
 * TestLogin and seeds its data before calling open, because the activity fetches the question and
 * its first page of answers while it is being set up. open builds the activity from an intent and
 * blocks until both have been applied. list, rowText and text then read what is rendered. The edit
 * test also goes through the QA home tab and AskActivity, using helpers from those screens' tests.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sinaraider.fragment.SingleQaHomeTabItemFragmentTest;
import com.sina.sinaraider.sharesdk.ShareTest;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.QaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.api.StandIn;
import standin.signin.Shares;
import standin.signin.SignInAccounts;
import standin.signin.TestLogin;

/** A question's screen, opened as the home list, the ask flow and the focus ads open it. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest {

    /**
     * Set by open and replaced in the edit test, which builds a second screen; list, rowText, text
     * and edit always read from whichever activity is stored here last.
     */
    QuestionDetailActivity activity;

    /** Opens the question (game_id only when given) and waits for its answers. */
    void open(String questionId, String gameId) {
        // The "from" extra is always "qa_tab_page" in these tests, whichever caller a test stands
        // for.
        Intent intent = new Intent().putExtra("id", questionId).putExtra("from", "qa_tab_page");
        // With a null game id the extra is left out altogether, so the screen has to find the game
        // through the loaded question (see answeringWithoutAGameIdTakesTheQuestionsGame).
        if (gameId != null) {
            intent.putExtra("game_id", gameId);
        }
        activity = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        // Both conditions are needed. A non-null question means the detail response was applied,
        // and lastPage == 1 means the first page of answers was. Asserting on the list before then
        // would see only the header row.
        StandIn.idleUntil(() -> activity.question != null && activity.lastPage == 1);
    }

    ListView list() {
        // findViewById returns the pull-to-refresh wrapper; getRefreshableView yields the inner
        // ListView whose adapter and item clicks the tests use.
        return ((PullToRefreshListView) activity.findViewById(R.id.question_answer_list)).getRefreshableView();
    }

    /** The text of a view of the list's row (header rows first). */
    String rowText(int position, int id) {
        // A null convertView makes the adapter inflate a fresh row on every call, so reads never
        // depend on recycled views; position 0 is the question's header row.
        View row = list().getAdapter().getView(position, null, list());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheQuestionWithItsHotAndNewestAnswersAndOpensOne() {
        TestLogin.asWeibo("12201", "看问题的玩家");
        QaData.question("12011", "第六关的boss打不过", 3);
        QaData.answer("12511", "12011", "u1001", "<p>升到20级再去。</p>", true);
        QaData.answer("12512", "12011", "u1002", "<p>带个奶妈。</p>", false);
        open("12011", "101");

        assertEquals("第六关的boss打不过", text(activity.headerView, R.id.question_title));
        // "2个回答" counts the two seeded answers and "3人关注" is the follower count passed to
        // QaData.question.
        assertEquals("2个回答 · 3人关注", text(activity.headerView, R.id.question_answer_count));
        // the list's first row is the question's header; then the hot answer, then the newest other ones
        assertEquals(3, list().getAdapter().getCount());
        assertEquals("热门回答", rowText(1, R.id.answer_item_section));
        assertEquals("升到20级再去。", rowText(1, R.id.answer_item_content));
        assertEquals("最新回答", rowText(2, R.id.answer_item_section));
        assertEquals("带个奶妈。", rowText(2, R.id.answer_item_content));

        // Position 2 is the second answer row because the header sits at 0, so the started intent
        // must carry answer 12512.
        list().performItemClick(null, 2, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12512", next.getStringExtra("answer_id"));
    }

    @Test
    public void followingCountsTheFollowerAndTakingItBackUncounts() {
        String guid = TestLogin.asWeibo("12202", "关注问题的玩家");
        JsonObject question = QaData.question("12012", "哪里刷装备", 5);
        open("12012", "101");
        TextView follow = (TextView) activity.headerView.findViewById(R.id.question_follow);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        // Following goes through a request, so the test waits for the label to change rather than
        // asserting right after the click.
        StandIn.idleUntil(() -> "已关注".equals(follow.getText().toString()));
        // The count goes from 5 to 6 followers; "0个回答" because no answers were seeded for this
        // question.
        assertEquals("0个回答 · 6人关注", text(activity.headerView, R.id.question_answer_count));
        // The JsonObject returned by QaData.question is the record the store serves, so the
        // server-side count change can be read from it directly.
        assertEquals(6, question.get("attentionCount").getAsInt());
        // The attention record links the question id to the guid that TestLogin.asWeibo returned.
        assertEquals(guid, StandIn.api().store().find("question_attentions", "absId", "12012").get("guid").getAsString());

        follow.performClick();
        StandIn.idleUntil(() -> "关注".equals(follow.getText().toString()));
        // A second click takes the follow back, and the stored count returns from 6 to 5.
        assertEquals(5, question.get("attentionCount").getAsInt());
    }

    @Test
    public void answeringWithoutAGameIdTakesTheQuestionsGame() {
        TestLogin.asWeibo("12203", "回答的玩家");
        QaData.question("12013", "开局选哪个职业", 0);
        // the focus ads open a question without its game
        open("12013", null);

        // The intent the screen was opened with holds no game id, so "101" and the game title
        // below can only come from the loaded question.
        activity.findViewById(R.id.question_answer).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.sinaraider.activity.AnswerActivity", next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("gameId"));
        assertEquals("12013", next.getStringExtra("question_id"));
        assertEquals("王者之剑", next.getStringExtra("game_title"));
    }

    @Test
    public void anAnswerDeletedElsewhereLeavesTheList() {
        TestLogin.asWeibo("12205", "看列表的玩家");
        QaData.question("12015", "金币不够用", 0);
        QaData.answer("12515", "12015", "u1001", "<p>卖装备。</p>", false);
        QaData.answer("12516", "12015", "u1002", "<p>做任务。</p>", false);
        open("12015", "101");
        assertEquals(3, list().getAdapter().getCount());

        QaManager.getInstance().notifyAnswerDelete("12516");
        // notifyAnswerDelete reaches the screen through the main looper, so the looper is idled
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 3 rows become 2 (header plus the remaining answer), and the header's answer count drops
        // from 2 to 1.
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("卖装备。", rowText(1, R.id.answer_item_content));
        assertEquals("1个回答 · 0人关注", text(activity.headerView, R.id.question_answer_count));
    }

    @Test
    public void theShareButtonOpensTheQuestionPanelAndSharesTheQuestion() {
        SignInAccounts.name("qq", "QQ12206", "qq-12206", "QQ分享者");
        QaData.question("12016", "哪个职业最强", 0);
        open("12016", "101");

        activity.findViewById(R.id.title_share).performClick();
        // subList(5, 8) takes the panel's items at indexes 5, 6 and 7, the question's own
        // functions, which come after the first five entries.
        assertEquals(Arrays.asList("编辑问题", activity.getString(R.string.function_do_copy),
                activity.getString(R.string.function_do_report)), ShareTest.items(activity).subList(5, 8));
        ShareTest.pick(activity, R.string.share_qq_friend);
        final String shared = activity.getString(R.string.share_lib_share_sucess);
        // Same wait as the lambdas elsewhere, written as an anonymous BooleanSupplier; shared is
        // final so that it can be captured.
        StandIn.idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return shared.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Shares.Post post = Shares.last("qq");
        assertEquals("哪个职业最强", post.title);
        assertEquals("哪个职业最强", post.text);
        // The shared link is the API base URL followed by "share/question/" and the question id.
        assertEquals(StandIn.api().url() + "share/question/12016", post.url);
    }

    @Test
    public void theReportItemReportsTheQuestionForTheChosenReason() {
        TestLogin.asWeibo("12207", "举报问题的玩家");
        QaData.question("12017", "加群送装备", 0);
        open("12017", "101");

        activity.findViewById(R.id.title_share).performClick();
        ShareTest.pick(activity, R.string.function_do_report);
        // The reason view sits in the report dialog, which is attached to the window's decor view
        // rather than to the activity's content.
        activity.getWindow().getDecorView().findViewById(R.id.guanggao).performClick();
        StandIn.idleUntil(() -> ShadowToast.showedToast("举报成功"));
        // The complaint is looked up by its mark, which is the question id; target and type are
        // the values this reason sends.
        JsonObject complaint = StandIn.api().store().find("complaints", "mark", "12017");
        assertEquals("0", complaint.get("target").getAsString());
        assertEquals("1", complaint.get("type").getAsString());
    }

    @Test
    public void theEditItemSavesTheAskersNewTextAndRefusesAnotherUsersQuestion() throws Exception {
        String guid = TestLogin.asWeibo("12208", "改问题的玩家");
        JsonObject other = QaData.question("12018", "别人的问题", 0);
        // Overwriting guid makes the question belong to another user, which is why the edit must
        // be refused.
        other.addProperty("guid", "u1102");
        open("12018", "101");
        AskActivity ask = edit("<div>改掉别人的问题</div>");
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_text) != null);
        assertEquals("不能编辑别人的问题", AskActivityTest.shownMessage());
        // The ask screen stays open after a refusal, and the stored title is unchanged.
        assertFalse(ask.isFinishing());
        assertEquals("别人的问题", other.get("abstitle").getAsString());

        // Second half: a question owned by the logged-in guid, opened from the QA home tab so that
        // the intent comes from a real list click instead of open.
        JsonObject own = QaData.question("7621", "坐骑怎么喂养", 0);
        own.addProperty("gameId", "1");
        own.addProperty("guid", guid);
        ListView home = SingleQaHomeTabItemFragmentTest.openQaTab();
        StandIn.idleUntil(() -> SingleQaHomeTabItemFragmentTest.shown(home).contains("7621"));
        home.getAdapter().getView(SingleQaHomeTabItemFragmentTest.shown(home).indexOf("7621"), null, home)
                .findViewById(R.id.lay_question).performClick();
        // The list's context is the activity hosting the tab, and its shadow holds the intent the
        // click started.
        Intent page = shadowOf((Activity) home.getContext()).getNextStartedActivity();
        activity = Robolectric.buildActivity(QuestionDetailActivity.class, page).setup().get();
        StandIn.idleUntil(() -> activity.question != null);
        ask = edit("<div>坐骑怎么喂养才长得快</div>");
        // The ask screen finishing is the sign that the edit was saved.
        StandIn.idleUntil(ask::isFinishing);
        assertEquals("坐骑怎么喂养才长得快", own.get("abstitle").getAsString());
        // The new title has to reach both the open detail header and the home list row; the row
        // text is only checked with startsWith because the row may show more after the title.
        StandIn.idleUntil(() -> "坐骑怎么喂养才长得快".equals(text(activity.headerView, R.id.question_title)));
        StandIn.idleUntil(() -> ((TextView) home.getAdapter().getView(SingleQaHomeTabItemFragmentTest.shown(home)
                .indexOf("7621"), null, home).findViewById(R.id.item_question_tv)).getText().toString()
                .startsWith("坐骑怎么喂养才长得快"));
    }

    /** The panel's 编辑问题: the ask screen it opens, with the question's text, posting the new text. */
    AskActivity edit(String html) throws Exception {
        activity.findViewById(R.id.title_share).performClick();
        ShareTest.pick(activity, "编辑问题");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.question.getAbstitle(), intent.getStringExtra("qa_content"));
        AskActivity ask = AskActivityTest.open(intent);
        assertTrue(AskActivityTest.editor(ask).a().contains(activity.question.getAbstitle()));
        AskActivityTest.type(ask, html);
        ask.findViewById(R.id.tv_send).performClick();
        return ask;
    }
}
