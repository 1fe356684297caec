/*
 * Passes clicks delivered through SimpleClickListener's onViewClick on to the owning
 * AnswerDetailFragment's onActionClick.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinaraider.usercredit.SimpleClickListener;

class ActionClickListener extends SimpleClickListener
{

    final AnswerDetailFragment owner;

    ActionClickListener(AnswerDetailFragment fragment)
    {

        owner = fragment;
    }

    @Override
    public void onViewClick(View view)
    {
        owner.onActionClick();
    }
}
