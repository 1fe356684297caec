/*
 * Keeps the game shown by this GamePageFragment in gameModel and supplies the db4o predicates that
 * pick stored SingleGameModel records. One predicate matches the inherited gameId field, and
 * another matches a game id fixed when it is built. The predicates hold the fragment itself, not a
 * copied id, so CurrentGamePredicate compares against whatever gameId holds when a query runs.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;
import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.SingleGameModel;

/**
 * The single game's page in the Mi series style builds (SupportQaManager).
 */
public class MiSeriesSingleGameMainFragment extends GamePageFragment {

	/**
	 * Holds the game passed to setGame and returned by getGame.
	 */
	SingleGameModel gameModel;

	@Override
	SingleGameModel getGame() {
		return gameModel;
	}

	@Override
	void setGame(SingleGameModel game) {
		gameModel = game;
	}

	@Override
	Predicate<SingleGameModel> getKeptGamePredicate() {
		// A new predicate on each call. It reads fragment.gameId only when match runs, so it
		// follows later changes to that field.
		return new CurrentGamePredicate(this);
	}

	@Override
	Predicate<SingleGameModel> getSameGamePredicate(SingleGameModel game) {
		// The id is read from game now, so game must be non-null. For example, a game whose id is
		// "12" gives a predicate that selects only records whose id equals "12".
		return new SameGamePredicate(this, game.getGameId());
	}

	static class CurrentGamePredicate extends Predicate<SingleGameModel> {

		private static final long serialVersionUID = 1L;
		final MiSeriesSingleGameMainFragment fragment;

		CurrentGamePredicate(MiSeriesSingleGameMainFragment fragment) {
			this.fragment = fragment;
		}

		public boolean match(SingleGameModel candidate) {
			// Nothing matches while the fragment's gameId is empty; gameId is read at each call.
			return candidate != null
					&& !TextUtils.isEmpty(fragment.gameId)
					&& fragment.gameId.equals(candidate.getGameId());
		}

	}

	static class SameGamePredicate extends Predicate<SingleGameModel> {

		private static final long serialVersionUID = 1L;
		final MiSeriesSingleGameMainFragment fragment;
		final String id;

		SameGamePredicate(MiSeriesSingleGameMainFragment fragment,
				String id) {
			this.fragment = fragment;
			this.id = id;
		}

		public boolean match(SingleGameModel candidate) {
			// Records with an empty game id never match, so an empty id argument selects nothing.
			return candidate != null
					&& !TextUtils.isEmpty(candidate.getGameId()) && candidate.getGameId().equals(id);
		}

	}

	/**
	 * Compares against gameModel's id at each match, so its result follows the latest setGame
	 * rather than the model present when the predicate was built.
	 */
	static class ModelGamePredicate extends Predicate<SingleGameModel> {

		private static final long serialVersionUID = 1L;
		final MiSeriesSingleGameMainFragment fragment;

		ModelGamePredicate(MiSeriesSingleGameMainFragment fragment) {
			this.fragment = fragment;
		}

		public boolean match(SingleGameModel candidate) {
			// Both the fragment's gameModel and each candidate must be non-null, or match throws.
			return fragment.gameModel.getGameId().equals(candidate.getGameId());
		}

	}
}
