/*
 * Checks the confirm step of a tip. @Before opens PayConfirmActivity with a 2.00 tip for answer
 * 5104 and checks its labels. If the user record has gpw, the confirm button leads straight to
 * GestureVerifyActivity. Without it, a popup offers GestureSettingsActivity. Either way, the same
 * PayExtra, keyed by mark, is passed on.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.Money;
import com.sina.sinaraider.usercredit.PayExtra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Confirming a tip: the password check comes next, or setting it when there is none. */
@RunWith(RobolectricTestRunner.class)
public class PayConfirmActivityTest {

    JsonObject user;
    PayConfirmActivity activity;

    @Before
    public void confirmATip() {
        String guid = TestLogin.asWeibo("8603", "打赏的玩家");
        user = StandIn.api().store().find("users", "guid", guid);
        PayExtra extra = new PayExtra();
        Money money = new Money();
        money.setValue("2.00");
        extra.setMoney(money);
        extra.setToWhoNamed("答主");
        extra.setMark("5104");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayConfirmActivity.class)
                .putExtra("extra", extra);
        activity = Robolectric.buildActivity(PayConfirmActivity.class, intent).setup().get();
        // tv_pay_to shows the name given by setToWhoNamed, and tv_pay_money the value with "元".
        assertEquals("打赏给：答主", ((TextView) activity.findViewById(R.id.tv_pay_to)).getText().toString());
        assertEquals("金额：2.00元", ((TextView) activity.findViewById(R.id.tv_pay_money)).getText().toString());
    }

    /**
     * Waits for the screen to finish, then checks what it started and that the extra arrived with
     * mark 5104. getNextStartedActivity must return an intent here, or the next line throws.
     */
    void assertGoesOnTo(Class<?> next) {
        StandIn.idleUntil(activity::isFinishing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertEquals("5104", ((PayExtra) started.getParcelableExtra("extra")).getMark());
    }

    @Test
    public void withAPasswordSetThePasswordIsCheckedNext() {
        // gpw is set after the screen is built, so this test passes only if whether a password is
        // set is decided at click time.
        user.addProperty("gpw", "3579");
        activity.findViewById(R.id.btn_pay_confirm).performClick();
        assertGoesOnTo(GestureVerifyActivity.class);
    }

    @Test
    public void withNoPasswordSettingItIsOffered() {
        user.remove("gpw");
        activity.findViewById(R.id.btn_pay_confirm).performClick();
        // The popup appears only after an asynchronous answer, so this polls for its button in the
        // decor view.
        StandIn.idleUntil(() -> activity.getWindow().getDecorView().findViewById(R.id.pop_button_confirm) != null);
        View confirm = activity.getWindow().getDecorView().findViewById(R.id.pop_button_confirm);
        assertTrue(confirm.isShown());
        confirm.performClick();
        assertGoesOnTo(GestureSettingsActivity.class);
    }
}
