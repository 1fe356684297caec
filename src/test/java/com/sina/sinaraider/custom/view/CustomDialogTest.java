package com.sina.sinaraider.custom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void positiveListenerRunsOnlyOnConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<Integer>();
        DialogInterface.OnClickListener record = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(which);
                dialog.dismiss();
            }
        };
        CustomDialog.Builder builder = new CustomDialog.Builder(activity).setTitle("提示").setMessage("放弃已编辑内容？")
                .setPositiveButton("确定", record).setNegativeButton("取消", record);

        CustomDialog dialog = builder.create();
        dialog.show();
        assertEquals("放弃已编辑内容？", ((TextView) dialog.findViewById(R.id.custom_dialog_message)).getText().toString());
        dialog.findViewById(R.id.custom_dialog_negative).performClick();
        assertFalse(clicks.contains(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());

        dialog = builder.create();
        dialog.show();
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertTrue(clicks.contains(DialogInterface.BUTTON_POSITIVE));
    }
}
