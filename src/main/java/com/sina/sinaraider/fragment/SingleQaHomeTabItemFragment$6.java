package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAModel;

/**
 * Selects non-hot questions; entries without an absId are skipped, mirroring the hot-question
 * predicate.
 */
class SingleQaHomeTabItemFragment$6 extends Predicate<QAModel>
{
    final SingleQaHomeTabItemFragment fragment;


    SingleQaHomeTabItemFragment$6(SingleQaHomeTabItemFragment singleqahometabitemfragment)
    {
        fragment = singleqahometabitemfragment;
    }

    @Override
    public boolean match(QAModel qamodel)
    {
        return qamodel != null && qamodel.getAbsId() != null && !qamodel.ismIsHot();
    }
}
