package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAModel;

/**
 * Selects questions by absId, compared case-insensitively to the id given at construction.
 */
class SingleQaHomeTabItemFragment$8 extends Predicate<QAModel>
{
    final SingleQaHomeTabItemFragment fragment;
    final String id;


    SingleQaHomeTabItemFragment$8(SingleQaHomeTabItemFragment singleqahometabitemfragment, String s)
    {
        fragment = singleqahometabitemfragment;
        id = s;
    }

    @Override
    public boolean match(QAModel qamodel)
    {
        // An empty absId never matches, so an empty id selects nothing.
        return qamodel != null && !TextUtils.isEmpty(qamodel.getAbsId()) && qamodel.getAbsId().equalsIgnoreCase(id);
    }
}
