package com.sina.sinaraider.fragment;

import android.view.View;

/**
 * Return button in the header calls the fragment's return handling.
 */
class ReturnClickListener
    implements android.view.View.OnClickListener
{

    final QaAnswerDetailFragment.HeaderViewHolder owner;

    @Override
    public void onClick(View view)
    {
        owner.this$0.handleReturn();
    }

    ReturnClickListener(QaAnswerDetailFragment.HeaderViewHolder holder)
    {
        owner = holder;
    }
}
