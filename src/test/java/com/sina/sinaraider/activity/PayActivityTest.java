/*
 * Checks paying a tip from the cash balance on PayActivity. openPayScreen goes through
 * QaManager.gotoPay, so the screen gets the intent the app itself builds. In the first test, the
 * first attempt fails while the order record is unpaid. A retry after the record is marked paid
 * finishes the screen, reuses the same order and raises the tip count on the answer page open
 * behind. In the second, an invalid session stops the flow before any pay request.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.Money;
import com.sina.sinaraider.usercredit.PayExtra;
import com.sina.sinaraider.usercredit.QaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Paying a tip from the cash balance, after the password check. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /** The pay screen as QaManager.gotoPay opens it once the password is checked. */
    PayActivity openPayScreen(String mark, String gestureCode) {
        // The extra as it stands after the password check: 1.50 to u-author-<mark>, type 1. The
        // mark is the answer id, and the gesture code is the already checked one.
        PayExtra extra = new PayExtra();
        Money money = new Money();
        money.setValue("1.50");
        extra.setMoney(money);
        extra.setToWho("u-author-" + mark);
        extra.setType(1);
        extra.setMark(mark);
        extra.setGestureCode(gestureCode);
        // A bare Activity serves as caller. The intent gotoPay starts from it is captured and used
        // to build PayActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QaManager.getInstance().gotoPay(from, extra);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void aTipStaysUnpaidUntilTheOrderIsPaid() {
        String guid = TestLogin.asWeibo("8604", "打赏的玩家");
        // The gesture code passed to openPayScreen below must match this gpw.
        StandIn.api().store().find("users", "guid", guid).addProperty("gpw", "7531");
        StandIn.api().store().find("users", "guid", guid).addProperty("currentCash", "5.00");
        // the answer's page is open behind the pay screen
        QaData.question("5005", "第五关怎么过", 0);
        QaData.answer("5105", "5005", "u-author-5105", "<p>跳过去。</p>", false);
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class).putExtra("answer_id", "5105");
        TextView tips = (TextView) Robolectric.buildActivity(AnswerDetailActivity.class, answer).setup().get()
                .findViewById(R.id.answer_reward_count);
        // The baseline "0人打赏" is read first, so the later "1人打赏" proves the page behind was
        // refreshed.
        StandIn.idleUntil(() -> "0人打赏".equals(tips.getText().toString()));

        PayActivity activity = openPayScreen("5105", "7531");
        View retry = activity.findViewById(R.id.btn_pay_retry);
        // The retry button becoming visible marks a failed attempt; the screen stays open for
        // another try.
        StandIn.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("余额不足，支付未完成", ((TextView) activity.findViewById(R.id.tv_pay_state)).getText().toString());
        assertFalse(activity.isFinishing());
        // The order is found by mark, the answer id. Its orderNo must be the one kept on payExtra
        // for the retry.
        JsonObject order = StandIn.api().store().find("orders", "mark", "5105");
        assertEquals(guid, order.get("guid").getAsString());
        assertEquals("1.50", order.get("money").getAsString());
        assertEquals(order.get("orderNo").getAsString(), activity.payExtra.getOrderNo());

        // a second try on the same order, once it is paid
        int orders = StandIn.api().hits("order/new_order");
        order.addProperty("paid", 1);
        retry.performClick();
        StandIn.idleUntil(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, StandIn.api().hits("order/new_order"));
        // A payResult of 1 marks the tip as paid, the same value QaData.reward stores for paid
        // tips.
        assertEquals(1, activity.payExtra.getPayResult());
        StandIn.idleUntil(() -> "1人打赏".equals(tips.getText().toString()));
    }

    @Test
    public void withoutAnOrderNumberNothingIsPaid() {
        TestLogin.asWeibo("8605", "打赏的玩家");
        // the session has ended on the server: no order is made
        int pays = StandIn.api().hits("order/pay_by_balance");
        // Replacing gtoken on the signed-in user's record makes the order request fail.
        StandIn.api().store().find("users", "guid", UserManager.getInstance().getCurrentGuid())
                .addProperty("gtoken", "gone");

        PayActivity activity = openPayScreen("5106", "1234");
        StandIn.idleUntil(() -> "获取订单号失败，支付终止".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(pays, StandIn.api().hits("order/pay_by_balance"));
        // No order number is ever set on payExtra when the order request fails.
        assertEquals(null, activity.payExtra.getOrderNo());
    }
}
