/*
 * Sizes the AskEditFragment editor once the touch panel has been laid out, then unregisters
 * itself, so this runs once.
 */
package com.sina.sinaraider.fragment;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.sina.sinaraider.util.AppUtil;

class EditorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AskEditFragment owner;
    EditorLayoutListener(AskEditFragment askEditFragment) {
        owner = askEditFragment;
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        int touchPanelHeight = owner.touchPanel.getHeight();
        // If dpToPx gives 40 px for a 500 px panel at density 2.0, (500 − 40) / 2 = 230 is passed.
        owner.editorHeight = touchPanelHeight - AppUtil.dpToPx(owner.getActivity(), 20f);
        owner.editorHeight = owner.editorHeight / owner.density;
        owner.editor.b((int) owner.editorHeight);
        // removeOnGlobalLayoutListener exists only from Jelly Bean on; older versions use the
        // deprecated name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            owner.touchPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            owner.touchPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
