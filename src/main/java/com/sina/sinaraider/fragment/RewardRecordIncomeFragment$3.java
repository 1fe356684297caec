package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RewardRecordIncomeListModel;

/**
 * db4o predicate that selects income records whose guid equals the id given at construction.
 */
class RewardRecordIncomeFragment$3 extends Predicate<RewardRecordIncomeListModel>
{
    final RewardRecordIncomeFragment fragment;
    final String id;


    RewardRecordIncomeFragment$3(RewardRecordIncomeFragment fragment1, String s)
    {
        fragment = fragment1;
        id = s;
    }

    @Override
    public boolean match(RewardRecordIncomeListModel rewardrecordincomelistmodel)
    {
        return rewardrecordincomelistmodel == null || rewardrecordincomelistmodel.getGuid().equals(id);
    }
}
