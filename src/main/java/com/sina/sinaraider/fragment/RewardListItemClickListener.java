/*
 * Clicks on reward user items open RewardListActivity for the fragment's current answer; the
 * clicked position is ignored, so every item opens the same list.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sinaraider.activity.RewardListActivity;
import com.sina.sinaraider.custom.horizontalrecyclerview.OnItemClickListener;

class RewardListItemClickListener
    implements OnItemClickListener
{

    final AnswerDetailFragment.RewardUserAdapter owner;

    @Override
    public void onItemClick(View view, int i)
    {
        Intent intent = new Intent();
        intent.setClass(owner.this$0.getActivity(), RewardListActivity.class);
        // The answer is identified to RewardListActivity only by this extra key.
        intent.putExtra("answer_reward_answerid", owner.this$0.answerId);
        owner.this$0.startActivity(intent);
    }

    RewardListItemClickListener(AnswerDetailFragment.RewardUserAdapter adapter)
    {
        owner = adapter;
    }
}
