/*
 * db4o query predicate that selects RaidersHomeGameModel records whose absId equals the absId of
 * the owning clear task.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

class NotAttentionClearPredicate extends Predicate<RaidersHomeGameModel> {
    final RaidersHomeNotAttentionClearTask outer;

    NotAttentionClearPredicate(RaidersHomeNotAttentionClearTask outer) {
        super();
        this.outer = outer;
    }

    @Override
    public boolean match(RaidersHomeGameModel model) {
        // outer.absId is read on each call and must be non-null. A record whose absId is null does
        // not match.
        if (outer.absId.equals(model.getAbsId()))
            return true;
        else
            return false;
    }
}
