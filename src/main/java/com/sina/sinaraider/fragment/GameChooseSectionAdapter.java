/*
 * Supplies the section headers for the game list: each header is inflated from the section layout,
 * and its text view gets the section title. The qualified super call binds the inner
 * LetterSectionAdapter to the given fragment.
 */
package com.sina.sinaraider.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

class GameChooseSectionAdapter extends GameChooseFragment.LetterSectionAdapter {
  final GameChooseFragment outer;
  GameChooseSectionAdapter(GameChooseFragment outer,LayoutInflater layoutInflater, ListAdapter adapter) {
    outer.super(layoutInflater, adapter);
    this.outer = outer;
  }

  @Override
  protected View newSectionView() {
    return inflater.inflate(R.layout.ask_game_choose_list_section_view, null);
  }

  @Override
  protected void bindSectionView(int section, String title, View contentView) {
      TextView sectionTitle = (TextView)contentView.findViewById(R.id.listTextView);
      sectionTitle.setText(title);
  }

}
