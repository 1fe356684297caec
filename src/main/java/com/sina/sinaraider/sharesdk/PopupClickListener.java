package com.sina.sinaraider.sharesdk;

import android.view.View;

/**
 * Holds the popup but does not use it.
 */
class PopupClickListener implements View.OnClickListener {
    final SharePopupWindow popup;

    PopupClickListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Only consumes clicks on the inner view
    }
}
