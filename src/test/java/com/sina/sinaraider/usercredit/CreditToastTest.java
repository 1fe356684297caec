package com.sina.sinaraider.usercredit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The toast of the credit points a new question earned. */
@RunWith(RobolectricTestRunner.class)
public class CreditToastTest {

    @Test
    public void askingShowsTheCreditEarned() throws Exception {
        Session.appStarted();
        // AskFragment, once a new question is saved with a score
        QaManager.getInstance().handelCreditWithinAskPage("2");
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("提问成功，积分+2", text.getText().toString());
    }
}
