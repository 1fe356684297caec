package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RewardRecordOutcomeListModel;

/**
 * db4o predicate that selects outcome records whose absId equals the id given at construction.
 */
class RewardRecordOutcomeFragment$3 extends Predicate<RewardRecordOutcomeListModel>
{
    RewardRecordOutcomeFragment$3(RewardRecordOutcomeFragment fragment1, String s)
    {
        fragment = fragment1;
        id = s;
    }

    final RewardRecordOutcomeFragment fragment;
    final String id;

    @Override
    public boolean match(RewardRecordOutcomeListModel rewardrecordoutcomelistmodel)
    {
        return rewardrecordoutcomelistmodel == null || rewardrecordoutcomelistmodel.getAbsId().equals(id);
    }
}
