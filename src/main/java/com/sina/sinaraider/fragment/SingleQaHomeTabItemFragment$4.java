package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAModel;

/**
 * Selects hot questions; entries without an absId are skipped.
 */
class SingleQaHomeTabItemFragment$4 extends Predicate<QAModel>
{
    final SingleQaHomeTabItemFragment fragment;


    SingleQaHomeTabItemFragment$4(SingleQaHomeTabItemFragment singleqahometabitemfragment)
    {
        fragment = singleqahometabitemfragment;
    }

    @Override
    public boolean match(QAModel qamodel)
    {
        return qamodel != null && qamodel.getAbsId() != null && qamodel.ismIsHot();
    }
}
