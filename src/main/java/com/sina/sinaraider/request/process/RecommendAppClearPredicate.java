/*
 * db4o query predicate that selects RaidersHomeGameModel records whose absId equals the owning
 * clear task's name.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

class RecommendAppClearPredicate extends Predicate<RaidersHomeGameModel> {
    final RecommendAppClearTask outer;

    RecommendAppClearPredicate(RecommendAppClearTask outer) {
        super();
        this.outer = outer;
    }

    @Override
    public boolean match(RaidersHomeGameModel model) {
        // outer.name is read on each call and compared with the record's absId. It must be
        // non-null.
        if (outer.name.equals(model.getAbsId()))
            return true;
        else
            return false;
    }
}
