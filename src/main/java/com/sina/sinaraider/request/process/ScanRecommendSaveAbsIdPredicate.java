/*
 * db4o query predicate that finds the stored RaidersHomeGameModel with a given absId, for
 * ScanRecommendSaveTask.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

class ScanRecommendSaveAbsIdPredicate extends Predicate<RaidersHomeGameModel> {
    final ScanRecommendSaveTask outer;
    final String id;

    ScanRecommendSaveAbsIdPredicate(ScanRecommendSaveTask outer, String id) {
        super();
        this.outer = outer;
        this.id = id;
    }

    @Override
    public boolean match(RaidersHomeGameModel model) {
        if (model == null) {
            return false;
        }
        // equals is called on the record's absId, so stored records need a non-null absId. A null
        // id given at construction never matches.
        if (model.getAbsId().equals(id)) {
            return true;
        } else {
            return false;
        }
    }
}
