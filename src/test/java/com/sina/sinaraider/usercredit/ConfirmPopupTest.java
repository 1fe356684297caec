package com.sina.sinaraider.usercredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rich editors' "delete this image?" confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPopupTest {

    @Test
    public void confirmListenerRunsOnlyOnConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        final int[] confirmed = new int[1];
        ConfirmPopup popup = new ConfirmPopup(activity);
        popup.setConfirmListener(new ConfirmPopup.OnConfirmListener() {
            @Override
            public void onConfirm() {
                confirmed[0]++;
            }
        });

        popup.show();
        decor.findViewById(R.id.pop_button_cancel).performClick();
        assertEquals(0, confirmed[0]);
        assertFalse(popup.isShowing());

        popup.show();
        decor.findViewById(R.id.pop_button_confirm).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(popup.isShowing());
    }
}
