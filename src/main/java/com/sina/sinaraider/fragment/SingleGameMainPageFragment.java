package com.sina.sinaraider.fragment;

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
		return new SingleGameMainPageFragment$4(this);
	}

	@Override
	Predicate<SingleGameModel> getSameGamePredicate(SingleGameModel game) {
		return new SingleGameMainPageFragment$6(this, game.getGameId());
	}
}
