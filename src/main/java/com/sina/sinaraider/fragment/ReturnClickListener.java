/*
 * Click listener that calls handleReturn on the enclosing AnswerDetailFragment, reached through
 * the HeaderViewHolder's this$0 reference.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

class ReturnClickListener
    implements android.view.View.OnClickListener
{

    final AnswerDetailFragment.HeaderViewHolder owner;

    @Override
    public void onClick(View view)
    {
        owner.this$0.handleReturn();
    }

    ReturnClickListener(AnswerDetailFragment.HeaderViewHolder holder)
    {
        owner = holder;
    }
}
