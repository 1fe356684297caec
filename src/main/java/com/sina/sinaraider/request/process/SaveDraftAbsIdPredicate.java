/*
 * db4o query predicate that finds the QADraftModel draft with a given absId, for SaveDraftTask.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QADraftModel;

class SaveDraftAbsIdPredicate extends Predicate<QADraftModel> {
    final SaveDraftTask outer;
    final String absId;

    SaveDraftAbsIdPredicate(SaveDraftTask outer, String absId) {
        super();
        this.outer = outer;
        this.absId = absId;
    }

    @Override
    public boolean match(QADraftModel model) {
        if (model == null) {
            return false;
        }
        // Starting the comparison from absId lets drafts with a null absId fail to match. The
        // absId given at construction must be non-null.
        if (absId.equals(model.getAbsId())) {
            return true;
        } else {
            return false;
        }
    }
}
