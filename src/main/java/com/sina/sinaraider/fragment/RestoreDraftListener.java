/*
 * Confirm button of the unfinished-draft dialog: returns to the editor, applies the draft's game
 * through setGame, then loads the draft's HTML text into the editor.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;

import com.sina.sinaraider.usercredit.QaManager;

class RestoreDraftListener implements android.content.DialogInterface.OnClickListener {

    final AskFragment owner;

    RestoreDraftListener(AskFragment qatextfragment) {
        owner = qatextfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        // 回到提问模式
        if (!QaManager.getInstance().isChooseRestricted()) {
            // With restricted choice the picker was never created, so the switch is skipped.
            owner.switchGamePicker(false);
        }
        // 取出游戏id，游戏名称
        owner.gameId = owner.draft.getGameId();
        owner.gameTitle = owner.draft.getGameTitle();
        // The text is put back after setGame, which saves a draft and searches with the editor's
        // content.
        owner.setGame(owner.gameId, owner.gameTitle);
        // 恢复草稿内容
        owner.contentFragment.setEditorContent(owner.draft.getHtmlText());
    }
}
