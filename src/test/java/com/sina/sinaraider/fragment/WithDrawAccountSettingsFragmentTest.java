/*
 * Follows the payout account from WithDrawActivity to WithDrawAccountSettingsActivity and back,
 * with the logged-in user's record in the StandIn API store standing for the server side.
 * Robolectric only records the start-for-result request, so the test builds the settings screen
 * from the recorded intent and later hands the result back with receiveResult. Meanwhile the
 * withdraw screen's controller is paused and stopped, then restarted and resumed, the life cycle
 * that returning to it would give.
 */
package com.sina.sinaraider.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.activity.WithDrawAccountSettingsActivity;
import com.sina.sinaraider.activity.WithDrawActivity;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Setting the payout account from the withdraw screen. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawAccountSettingsFragmentTest {

    @Test
    public void theSavedAccountIsStoredAndShownOnTheWithdrawScreen() {
        String guid = TestLogin.asWeibo("8609", "设账户的玩家");
        JsonObject user = StandIn.api().store().find("users", "guid", guid);
        ActivityController<WithDrawActivity> controller = Robolectric.buildActivity(WithDrawActivity.class).setup();
        WithDrawActivity withdraw = controller.get();
        TextView account = (TextView) withdraw.findViewById(R.id.tv_withdraw_account);
        assertEquals("未设置提现账户，点击设置", account.getText().toString());

        account.performClick();
        // Takes the start-for-result request the click recorded; the same intent is passed again
        // to receiveResult to tie the result to this request.
        ShadowActivity.IntentForResult request = shadowOf(withdraw).getNextStartedActivityForResult();
        // The withdraw screen is taken out of the foreground while the settings screen is up, so
        // resuming it later goes through its return path.
        controller.pause().stop();
        assertEquals(WithDrawAccountSettingsActivity.class.getName(), request.intent.getComponent().getClassName());
        WithDrawAccountSettingsActivity settings = Robolectric
                .buildActivity(WithDrawAccountSettingsActivity.class, request.intent).setup().get();
        ((EditText) settings.findViewById(R.id.et_pay_account)).setText("pay8609@example.com");
        ((EditText) settings.findViewById(R.id.et_pay_real_name)).setText("张三");
        settings.findViewById(R.id.btn_save_account).performClick();
        // Waits until the settings screen is finishing before reading the record, which the save
        // changes through the API.
        StandIn.idleUntil(settings::isFinishing);
        assertEquals("pay8609@example.com", user.get("payAccount").getAsString());
        assertEquals("张三", user.get("payRealName").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // the result reaches the withdraw screen's fragment through its activity
        shadowOf(withdraw).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        // The account label is read only after restart and resume, so it reflects both the
        // delivered result and the screen coming back to the front.
        controller.restart().resume();
        assertEquals("提现账户：pay8609@example.com", account.getText().toString());
    }
}
