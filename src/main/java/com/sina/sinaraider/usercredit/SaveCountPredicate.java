/*
 * A db4o query predicate that picks stored RaiderCountModel rows whose game id and category id
 * equal the save task's key and value, ignoring case.
 */
package com.sina.sinaraider.usercredit;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaiderCountModel;

class SaveCountPredicate extends Predicate<RaiderCountModel> {
    final SaveCountRunnable saveCount;

    SaveCountPredicate(SaveCountRunnable runnable) {
        saveCount = runnable;
    }

    @Override
    public boolean match(RaiderCountModel rc) {
        // Null rows never match; a row must match both ids.
        return rc != null &&
                (saveCount.key.equalsIgnoreCase(rc.getAbsId())
                        && saveCount.value.equalsIgnoreCase(rc.getClassifyId()));
    }
}
