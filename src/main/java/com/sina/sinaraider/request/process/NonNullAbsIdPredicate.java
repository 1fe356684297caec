/*
 * db4o query predicate that keeps RaidersHomeGameModel records with a non-null absId. Its match
 * logic is identical to AbsIdPresentPredicate.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

class NonNullAbsIdPredicate extends Predicate<RaidersHomeGameModel> {
    @Override
    public boolean match(RaidersHomeGameModel model) {
        if (model.getAbsId() != null)
            return true;
        else
            return false;
    }
}
