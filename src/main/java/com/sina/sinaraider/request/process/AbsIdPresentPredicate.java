/*
 * db4o query predicate that keeps each RaidersHomeGameModel record with a non-null absId and drops
 * those without one.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

class AbsIdPresentPredicate extends Predicate<RaidersHomeGameModel> {

    @Override
    public boolean match(RaidersHomeGameModel model) {
        if (model.getAbsId() != null)
            return true;
        else
            return false;
    }
}
