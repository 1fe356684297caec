/*
 * Tests withdrawing cash on WithDrawActivity against the logged-in user's record and the withdraws
 * collection in the StandIn API store. openWithdraw logs in and waits until ConfigurationManager
 * allows withdrawing, so every test starts with the configuration loaded; open then builds the
 * activity. askFor types an amount, taps the button and reports whether the confirmation fragment
 * under WithDrawTabView.Constants.FRAGMENT_TAG was added. confirm taps that fragment's submit
 * button, so it must follow an askFor that returned true. The refusal test writes currentCash on
 * the same record between attempts to show the balance check.
 */
package com.sina.sinaraider.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.activity.WithDrawActivity;
import com.sina.sinaraider.activity.WithDrawResultActivity;
import com.sina.sinaraider.custom.view.WithDrawTabView;
import com.sina.sinaraider.sharesdk.AccountInfoManager;
import com.sina.sinaraider.sharesdk.SyncReason;
import com.sina.sinaraider.sharesdk.UserStatisticsManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.ConfigurationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Withdrawing cash from the balance. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawFragmentTest {

    JsonObject user;
    WithDrawActivity activity;

    @Before
    public void openWithdraw() {
        String guid = TestLogin.asWeibo("8607", "提现的玩家");
        user = StandIn.api().store().find("users", "guid", guid);
        // the app config allows withdrawing, 1 to 500 yuan at a time
        StandIn.idleUntil(() -> ConfigurationManager.getInstance().withdrawCash());
    }

    void open() {
        activity = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
    }

    /** Types the amount and asks to withdraw it; true when the confirmation panel shows. */
    boolean askFor(String money) {
        ((EditText) activity.findViewById(R.id.et_withdraw_money)).setText(money);
        activity.findViewById(R.id.btn_withdraw).performClick();
        // Idling runs any posted fragment transaction before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // An amount that is rejected adds no fragment, so the lookup finds nothing and askFor
        // returns false.
        return activity.getSupportFragmentManager().findFragmentByTag(WithDrawTabView.Constants.FRAGMENT_TAG) != null;
    }

    void confirm() {
        // With no confirmation fragment showing, this chain throws a NullPointerException, which
        // is why confirm only follows a successful askFor.
        activity.getSupportFragmentManager().findFragmentByTag(WithDrawTabView.Constants.FRAGMENT_TAG).getView()
                .findViewById(R.id.btn_withdraw_submit).performClick();
    }

    @Test
    public void aWithdrawalIsRefusedUntilTheBalanceAllowsIt() {
        // the payout account is set, and the app has synced it
        user.addProperty("payAccount", "pay8607@example.com");
        // Asks the app to sync account info again, so its cached pay account picks up the field
        // just written to the store; the wait below ends once the cache holds it.
        AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.PAY_ACCOUNT_INFO);
        StandIn.idleUntil(() -> "pay8607@example.com".equals(UserStatisticsManager.getInstance().getCurrentPayAccount()));
        open();
        assertEquals("提现账户：pay8607@example.com",
                ((TextView) activity.findViewById(R.id.tv_withdraw_account)).getText().toString());
        assertEquals(true, askFor("5"));
        // The amount is formatted with two decimals, so a typed 5 shows as 5.00.
        assertEquals("确认提现5.00元到账户pay8607@example.com？",
                ((TextView) activity.findViewById(R.id.tv_withdraw_confirm)).getText().toString());
        confirm();
        // Before currentCash is written the request is refused, and the test waits for the toast
        // that reports this.
        StandIn.idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(StandIn.api().store().find("withdraws", "guid", user.get("guid").getAsString()));

        // With 20.00 on the record the same 5 goes through, leaving 20.00 - 5.00 = 15.00.
        user.addProperty("currentCash", "20.00");
        askFor("5");
        confirm();
        StandIn.idleUntil(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithDrawResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("5.00", result.getStringExtra("money"));
        assertEquals("15.00", user.get("currentCash").getAsString());
        assertEquals("5.00", StandIn.api().store().find("withdraws", "guid", user.get("guid").getAsString())
                .get("money").getAsString());
    }

    @Test
    public void anAmountOutsideTheConfiguredBoundsIsNotSent() {
        open();
        // 0.5 lies below the configured lower bound and 501 above the upper one, so neither amount
        // reaches the confirmation panel; each gets its own toast instead.
        assertFalse(askFor("0.5"));
        assertEquals("单次提现不能少于1元", ShadowToast.getTextOfLatestToast());
        assertFalse(askFor("501"));
        assertEquals("单次提现不能多于500元", ShadowToast.getTextOfLatestToast());
    }
}
