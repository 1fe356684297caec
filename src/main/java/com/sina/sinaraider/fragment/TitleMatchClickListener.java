/*
 * Opens the item captured when the row was bound, going through the static
 * AskTitleMatchFragment.openItemFor because openItem is private to the fragment.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinaraider.returnmodel.AbstractItemInfo;

class TitleMatchClickListener implements View.OnClickListener {
  final AskTitleMatchFragment.TitleMatchAdapter adapter;
  final AbstractItemInfo item;
  TitleMatchClickListener(AskTitleMatchFragment.TitleMatchAdapter adapter,AbstractItemInfo item) {
    this.adapter = adapter;
    this.item = item;
  }
  
  public void onClick(View view) {
    AskTitleMatchFragment.openItemFor(adapter.outer, this.item);
  }
}
