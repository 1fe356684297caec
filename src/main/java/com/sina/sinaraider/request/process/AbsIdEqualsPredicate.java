/*
 * db4o query predicate that keeps RaidersHomeGameModel records whose absId equals the id given at
 * construction. Null records never match, and the record's absId must be non-null.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

class AbsIdEqualsPredicate extends Predicate<RaidersHomeGameModel> {
    final String id;

    AbsIdEqualsPredicate(String id) {
        this.id = id;
    }

    @Override
    public boolean match(RaidersHomeGameModel model) {
        if (model == null) {
            return false;
        }
        if (model.getAbsId().equals(id))
            return true;
        else
            return false;
    }
}
