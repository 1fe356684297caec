package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RewardRecordOutcomeListModel;

/**
 * db4o predicate that accepts every outcome record, so a query with it returns all stored entries.
 */
class RewardRecordOutcomeFragment$4 extends Predicate<RewardRecordOutcomeListModel>
{

    private static final long serialVersionUID = 1L;
    final RewardRecordOutcomeFragment fragment;

    RewardRecordOutcomeFragment$4(RewardRecordOutcomeFragment fragment1)
    {
        fragment = fragment1;
    }

    @Override
    public boolean match(RewardRecordOutcomeListModel rewardrecordoutcomelistmodel)
    {
        return true;
    }
}
