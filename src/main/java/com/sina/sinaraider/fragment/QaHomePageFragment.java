/*
 * Fills the questions' home page with a SingleQaHomeTabItemFragment for the game id configured in
 * ConfigurationManager, read when the list fragment is created.
 */
package com.sina.sinaraider.fragment;

import android.support.v4.app.Fragment;

import com.sina.sinaraider.usercredit.ConfigurationManager;

/**
 * The questions' home page of the single-game build: the questions of its game.
 */
public class QaHomePageFragment extends QaHomePageBase {

	@Override
	protected Fragment createListFragment() {
		return SingleQaHomeTabItemFragment.newInstance(ConfigurationManager.getInstance().getSingleGameId());
	}
}
