/*
 * Reloads a game's question list when a post or delete for that game is announced. onCreate
 * registers the fragment as a ManagedTripleListener, onDestroy removes it, and onTriple compares
 * game ids and asks for page 1.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.usercredit.ManagedTripleListener;

/**
 * A paged list of gameId's questions: a question or answer of the game posted or deleted
 * (QaManager.manualNotifyQaChanged) reloads the first page.
 */
public abstract class GameQuestionsFragment extends PagedListFragment implements ManagedTripleListener {

	/**
	 * Set by the subclass and compared with the id of each changed game.
	 */
	String gameId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RunningEnvironment.getInstance().addUIListener(ManagedTripleListener.class, this);
	}

	@Override
	public void onDestroy() {
		RunningEnvironment.getInstance().removeUIListener(ManagedTripleListener.class, this);
		super.onDestroy();
	}

	@Override
	public void onTriple(String changedGameId, String questionId, String answerId) {
		// TextUtils.equals accepts nulls, so a null gameId matches only a change reported with a
		// null game id.
		if (TextUtils.equals(gameId, changedGameId)) {
			requestPage(1);
		}
	}
}
