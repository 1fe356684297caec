package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.SingleGameModel;

/**
 * The single game's page in the Mi series style builds (SupportQaManager).
 */
public class MiSeriesSingleGameMainFragment extends GamePageFragment {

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
		return new MiSeriesSingleGameMainFragment$5(this);
	}

	@Override
	Predicate<SingleGameModel> getSameGamePredicate(SingleGameModel game) {
		return new MiSeriesSingleGameMainFragment$7(this, game.getGameId());
	}
}
