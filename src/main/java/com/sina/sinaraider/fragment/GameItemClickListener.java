/*
 * Handles a tap on a game row by reading the model stored under the R.id.add tag. When that model
 * has a non-empty id, its id and title go to the parent AskFragment's setGame; otherwise the tap
 * does nothing.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;
import android.view.View;

import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.support.R;

class GameItemClickListener implements View.OnClickListener {
  final GameChooseFragment.GameListAdapter adapter;
  GameItemClickListener(GameChooseFragment.GameListAdapter adapter) {
    this.adapter = adapter;
  }
  
  public void onClick(View view) {
    RaidersHomeGameModel tag = (RaidersHomeGameModel)view.getTag(R.id.add);
    if (null != tag && !TextUtils.isEmpty(tag.getAbsId())) {
      AskFragment askFragment = (AskFragment)adapter.outer.getParentFragment();
      askFragment.setGame(tag.getAbsId(),tag.getAbstitle());
    }
  }
}
