/*
 * Handles the result of an attend request made from the game detail page. On success it has the
 * fragment refresh its attend state, records a tracking event that carries the game's title, and
 * then shows the success message. On failure it logs and shows the failure message.
 */
package com.sina.sinaraider.fragment;

import android.util.Log;

import com.sina.sinaraider.tracking.ActivityLifecycleTracker;
import com.sina.sinaraider.constant.EventKeys;
import com.sina.sinaraider.custom.view.MessageDialogBuilder;
import com.sina.sinaraider.request.process.GameListFetchCallback;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.support.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AttendGameCallback implements GameListFetchCallback {
    final GameDetailFragment fragment;
    final MessageDialogBuilder messageView;

    AttendGameCallback(final GameDetailFragment fragment, final MessageDialogBuilder messageView) {
        this.fragment = fragment;
        this.messageView = messageView;
    }

    @Override
    public void onGameListLoaded(List<RaidersHomeGameModel> listData) {
        this.fragment.refreshAttendState();
        Map<String, String> values = new HashMap<String, String>();
        // The title is read from the fragment's gameDetail when the callback runs, so gameDetail
        // must already be set by the time the request completes.
        values.put(EventKeys.titleKey, this.fragment.gameDetail.getAbstitle());
        ActivityLifecycleTracker.onEvent(this.fragment.getActivity(), EventKeys.attentionGameEvent, EventKeys.gameDetailPage, values);
        this.messageView.showMessage(R.string.mashup_attend_game_success);
    }


    @Override
    public void onGameListFailed() {
        Log.e("fail", "fail");
        this.messageView.showMessage(R.string.mashup_attend_game_fail);
    }
}
