package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.SingleGameModel;

class MiSeriesSingleGameMainFragment$8 extends Predicate<SingleGameModel> {

    private static final long serialVersionUID = 1L;
    final MiSeriesSingleGameMainFragment fragment;

    MiSeriesSingleGameMainFragment$8(MiSeriesSingleGameMainFragment fragment) {
	this.fragment = fragment;
    }

    public boolean match(SingleGameModel candidate) {
	// Both the fragment's gameModel and each candidate must be non-null, or match throws.
	return fragment.gameModel.getGameId().equals(candidate.getGameId());
    }

}
