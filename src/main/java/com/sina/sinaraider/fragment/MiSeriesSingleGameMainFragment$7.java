package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.SingleGameModel;

class MiSeriesSingleGameMainFragment$7 extends Predicate<SingleGameModel> {

    private static final long serialVersionUID = 1L;
    final MiSeriesSingleGameMainFragment fragment;
    final String id;

    MiSeriesSingleGameMainFragment$7(MiSeriesSingleGameMainFragment fragment,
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
