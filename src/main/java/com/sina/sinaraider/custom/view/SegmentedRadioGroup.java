package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.sina.sinaraider.support.R;

/**
 * RadioGroup whose children get left, middle and right backgrounds so they appear as one segmented
 * control.
 */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applied once after inflation; children added later keep their own backgrounds until
        // updateBackgrounds runs again.
        updateBackgrounds();
    }

    /**
     * Sets each child's background according to its position in the group.
     */
    protected void updateBackgrounds() {
        int childCount = super.getChildCount();
        // Two children get only the left and right backgrounds, one child gets the standalone
        // background, and no children leaves nothing to do.
        if (childCount > 1) {
            // Background for the leftmost radio button
            super.getChildAt(0).setBackgroundResource(R.drawable.segment_radio_group_left);

            // Background for the 'middle' radio buttons
            View button;
            for (int i = 1; i < childCount - 1; i++) {
                button = super.getChildAt(i);
                button.setBackgroundResource(R.drawable.segment_radio_group_middle);
            }

            // Background for the rightmost radio button
            button = super.getChildAt(childCount - 1);
            button.setBackgroundResource(R.drawable.segment_radio_group_right);
        } else if (childCount == 1) {
            super.getChildAt(0).setBackgroundResource(R.drawable.segment_radio_group_button);
        }
    }
}
