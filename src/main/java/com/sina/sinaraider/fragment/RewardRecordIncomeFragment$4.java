package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RewardRecordIncomeListModel;

/**
 * db4o predicate that accepts every income record, so a query with it returns all stored entries.
 */
class RewardRecordIncomeFragment$4 extends Predicate<RewardRecordIncomeListModel>
{

    private static final long serialVersionUID = 1L;
    final RewardRecordIncomeFragment fragment;

    RewardRecordIncomeFragment$4(RewardRecordIncomeFragment fragment1)
    {
        fragment = fragment1;
    }

    @Override
    public boolean match(RewardRecordIncomeListModel rewardrecordincomelistmodel)
    {
        return true;
    }
}
