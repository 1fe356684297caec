/*
 * Gives GamePageFragment a place to keep the shown game and the db4o predicates it uses to select
 * stored SingleGameModel rows. The game lives in currentGame, read and written only through
 * getGame and setGame. The predicates are static nested classes that are handed this fragment, so
 * a predicate that reads the fragment's fields does so each time match runs, not when it was
 * built.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;
import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.SingleGameModel;

/**
 * The single game's page in the other builds.
 */
public class SingleGameMainPageFragment extends GamePageFragment {

	SingleGameModel currentGame;

	@Override
	SingleGameModel getGame() {
		return currentGame;
	}

	@Override
	void setGame(SingleGameModel game) {
		currentGame = game;
	}

	@Override
	Predicate<SingleGameModel> getKeptGamePredicate() {
		// This predicate compares against the fragment's gameId field, not against currentGame, so
		// it works before any game model has been set.
		return new CurrentGamePredicate(this);
	}

	@Override
	Predicate<SingleGameModel> getSameGamePredicate(SingleGameModel game) {
		// game must not be null, since its id is read right here; the id is fixed now, so a later
		// setGame does not change what this predicate selects.
		return new SameGamePredicate(this, game.getGameId());
	}

	/**
	 * Selects stored games matching the fragment's current gameId. The gameId is read on each match
	 * call, not captured at construction.
	 */
	static class CurrentGamePredicate extends Predicate<SingleGameModel>
	{

		private static final long serialVersionUID = 1L;
		final SingleGameMainPageFragment fragment;


		CurrentGamePredicate(SingleGameMainPageFragment singlegamemainpagefragment)
		{
			fragment = singlegamemainpagefragment;
		}

		@Override
		public boolean match(SingleGameModel singlegamemodel)
		{
			// An empty or null fragment gameId matches nothing, so a query before the id is set
			// returns no rows.
			return singlegamemodel != null && !TextUtils.isEmpty(fragment.gameId) && fragment.gameId.equals(singlegamemodel.getGameId());
		}
	}

	/**
	 * Selects stored games whose gameId equals the id captured at construction.
	 */
	static class SameGamePredicate extends Predicate<SingleGameModel>
	{

		private static final long serialVersionUID = 1L;
		final SingleGameMainPageFragment fragment;
		/**
		 * May be null; equals(null) is then false for every model, so nothing is selected.
		 */
		final String id;


		SameGamePredicate(SingleGameMainPageFragment singlegamemainpagefragment, String s)
		{
			fragment = singlegamemainpagefragment;
			id = s;
		}

		@Override
		public boolean match(SingleGameModel singlegamemodel)
		{
			// Models with an empty gameId are rejected before equals is called, so they never match
			// even an empty id.
			return singlegamemodel != null && !TextUtils.isEmpty(singlegamemodel.getGameId()) && singlegamemodel.getGameId().equals(id);
		}
	}

	/**
	 * Selects stored games with the same gameId as the fragment's currentGame.
	 */
	static class ShownGamePredicate extends Predicate<SingleGameModel>
	{

		private static final long serialVersionUID = 1L;
		final SingleGameMainPageFragment fragment;


		ShownGamePredicate(SingleGameMainPageFragment singlegamemainpagefragment)
		{
			fragment = singlegamemainpagefragment;
		}

		@Override
		public boolean match(SingleGameModel singlegamemodel)
		{
			// Requires currentGame and its gameId to be non-null when the query runs.
			return fragment.currentGame.getGameId().equals(singlegamemodel.getGameId());
		}
	}
}
