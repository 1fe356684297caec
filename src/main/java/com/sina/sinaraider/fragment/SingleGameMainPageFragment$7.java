package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.SingleGameModel;

/**
 * Selects stored games with the same gameId as the fragment's currentGame.
 */
class SingleGameMainPageFragment$7 extends Predicate<SingleGameModel>
{

    private static final long serialVersionUID = 1L;
    final SingleGameMainPageFragment fragment;


    SingleGameMainPageFragment$7(SingleGameMainPageFragment singlegamemainpagefragment)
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
