package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.SingleGameModel;

/**
 * Selects stored games matching the fragment's current gameId. The gameId is read on each match
 * call, not captured at construction.
 */
class SingleGameMainPageFragment$4 extends Predicate<SingleGameModel>
{

    private static final long serialVersionUID = 1L;
    final SingleGameMainPageFragment fragment;


    SingleGameMainPageFragment$4(SingleGameMainPageFragment singlegamemainpagefragment)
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
