/*
 * Handles the outcome of a cancel-attend request for the game detail page. On success the
 * fragment's attend state is refreshed and the cancel-success message is shown. On failure it logs
 * and shows the cancel-failure message. Unlike AttendGameCallback, it records no tracking event.
 */
package com.sina.sinaraider.fragment;

import android.util.Log;

import com.sina.sinaraider.custom.view.MessageDialogBuilder;
import com.sina.sinaraider.request.process.GameListResultCallback;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.support.R;

import java.util.List;

class CancelAttendGameCallback implements GameListResultCallback {
    final GameDetailFragment fragment;
    final MessageDialogBuilder messageView;

    CancelAttendGameCallback(final GameDetailFragment fragment, final MessageDialogBuilder messageView) {
        this.fragment = fragment;
        this.messageView = messageView;
    }

    @Override
    public void onGameListLoaded(List<RaidersHomeGameModel> listData) {
        this.fragment.refreshAttendState();
        this.messageView.showMessage(R.string.mashup_cancelattend_game_success);
    }


    @Override
    public void onGameListFailed() {
        Log.e("fail", "fail");
        this.messageView.showMessage(R.string.mashup_cancelattend_game_fail);
    }
}
