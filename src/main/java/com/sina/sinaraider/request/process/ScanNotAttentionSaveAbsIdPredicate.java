/*
 * db4o query predicate that finds the stored RaidersHomeGameModel with a given absId, for
 * ScanNotAttentionSaveTask.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

class ScanNotAttentionSaveAbsIdPredicate extends Predicate<RaidersHomeGameModel> {
    final ScanNotAttentionSaveTask outer;
    final String id;

    ScanNotAttentionSaveAbsIdPredicate(ScanNotAttentionSaveTask outer,
                                       String id) {
        super();
        this.outer = outer;
        this.id = id;
    }

    @Override
    public boolean match(RaidersHomeGameModel model) {
        if (model == null) {
            return false;
        }
        // Null records are skipped, but a stored record with a null absId would reach equals.
        // Every stored record is expected to have an absId, and a null id matches nothing.
        if (model.getAbsId().equals(id)) {
            return true;
        } else {
            return false;
        }
    }

}
