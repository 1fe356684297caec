/*
 * Hides the fragment's selected-letter view; onLetterChanged posts it one second after showing a
 * letter.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

class HideLetterRunnable implements Runnable {
  final GameChooseFragment fragment;
  HideLetterRunnable(GameChooseFragment fragment) {
      this.fragment = fragment;
  }
  
  public void run() {
    this.fragment.selectLetterView.setVisibility(View.GONE);
  }
}
