package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.SingleGameModel;

class MiSeriesSingleGameMainFragment$5 extends Predicate<SingleGameModel> {

    private static final long serialVersionUID = 1L;
    final MiSeriesSingleGameMainFragment fragment;

    MiSeriesSingleGameMainFragment$5(MiSeriesSingleGameMainFragment fragment) {
	this.fragment = fragment;
    }

    public boolean match(SingleGameModel candidate) {
	// Nothing matches while the fragment's gameId is empty; gameId is read at each call.
	return candidate != null
		&& !TextUtils.isEmpty(fragment.gameId)
		&& fragment.gameId.equals(candidate.getGameId());
    }

}
