package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.SingleGameModel;

/**
 * Selects stored games whose gameId equals the id captured at construction.
 */
class SingleGameMainPageFragment$6 extends Predicate<SingleGameModel>
{

    private static final long serialVersionUID = 1L;
    final SingleGameMainPageFragment fragment;
    final String id;


    SingleGameMainPageFragment$6(SingleGameMainPageFragment singlegamemainpagefragment, String s)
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
