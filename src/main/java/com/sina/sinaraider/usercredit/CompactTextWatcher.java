/*
 * A TextWatcher that works out, from the text before and after each edit, whether characters were
 * added or deleted, which ones and how many. It then calls overridable hooks. beforeTextChanged
 * stores the old text, onTextChanged compares and records the change in fields, and
 * afterTextChanged reads those fields to choose and fire the hooks, so the three calls must come
 * in that order.
 */
package com.sina.sinaraider.usercredit;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.overlay.utils.LogUtils;

public class CompactTextWatcher implements TextWatcher {
    String previousText;
    String currentText;
    String changedText;
    String fullText;
    State changeType;
    int changeSize;
    boolean changed;//是否改变

    public enum State {
        ADD,
        DEL,
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentText = s.toString();
        int size = currentText.length();
        int preSize = previousText.length();
        LogUtils.d("TW", "onTextChanged(s=[" + currentText + "], start=" + start + ", before=" + before + ", count=" + count + ", length["
                + size + "/" + preSize + "]");
        // The comparison ignores case, so turning "a" into "A" counts as no change.
        changed = !(currentText.equalsIgnoreCase(previousText));
        if (changed) {
            // The sign of the length difference picks the type. "abc" to "abXc" with start 2 and
            // count 1 gives ADD, changedText "X" and size 1. A same-length replacement counts as
            // DEL with size 0 and the replaced old text.
            int changedSize = size - preSize;
            if (changedSize > 0) {
                changeType = State.ADD;
                changedText = currentText.substring(start, start + count);
            } else {
                changeType = State.DEL;
                changedText = previousText.substring(start, start + before);
            }
            changeSize = Math.abs(changedSize);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        fullText = s.toString();
        LogUtils.d("TW", "isChange:" + changed + ", cSize=" + changeSize + ", Add/Del=" + changeType + ", cStr=" + changedText + ", all=[" + fullText + "]");

        // When nothing changed, changeType, changeSize and changedText still hold the previous
        // edit's values, and onChanged receives them.
        if (changed) {
            if (State.ADD == changeType) {
                onTextAdded(changeSize, changedText, fullText);
            } else {
                onTextDeleted(changeSize, changedText, fullText);
            }
        }

        onChanged(changed, changeType, changeSize, changedText, fullText);
    }

    /**
     * 每次文字变更后的回调
     */
    protected void onChanged(boolean changed, State state, int changeSize, String changeText, String fullText) {

    }

    /**
     * 增加文字时的回调
     */
    protected void onTextAdded(int changeSize, String changeText, String full) {

    }

    /**
     * 删除文字时的回调
     */
    protected void onTextDeleted(int changeSize, String changeText, String full) {

    }
}
