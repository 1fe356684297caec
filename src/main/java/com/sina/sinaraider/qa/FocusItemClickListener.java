/*
 * Handles a tap on a banner page: it turns the stored view id into a real list index, ignores
 * indexes out of range and null items, and passes the item's fields to openTarget.
 */
package com.sina.sinaraider.qa;

import android.view.View;

import com.sina.sinaraider.returnmodel.RaiderFocusItemModel;

class FocusItemClickListener implements View.OnClickListener {
    final FocusAdsAdapter adapter;

    FocusItemClickListener(FocusAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = adapter.getRealPosition(v.getId()); 
        if (position < 0 || position >= adapter.focusItems.size()) {
            return;
        }
        RaiderFocusItemModel model = adapter.focusItems.get(position);
        if (model == null) {
            return;
        }
        adapter.openTarget(model.getType(),model.getAbsId(), model.getAbstitle(), model.getAbsImage(), model.getWebUrl());
    }
}
