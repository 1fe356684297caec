/*
 * db4o query predicate that selects RaidersHomeGameModel records whose absId equals the absid
 * passed in by the remove task.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

class NotAttentionRemoveAbsIdPredicate extends Predicate<RaidersHomeGameModel> {
    final RaidersHomeNotAttentionRemoveTask outer;
    final String absid;

    NotAttentionRemoveAbsIdPredicate(RaidersHomeNotAttentionRemoveTask outer, String absid) {
        super();
        this.outer = outer;
        this.absid = absid;
    }

    @Override
    public boolean match(RaidersHomeGameModel model) {
        // Comparing from absid's side lets records with a null absId fail quietly. absid itself
        // must be non-null.
        if (absid.equals(model.getAbsId())) {
            return true;
        }
        return false;
    }
}
