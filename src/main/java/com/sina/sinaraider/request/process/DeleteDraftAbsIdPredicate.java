/*
 * db4o query predicate that selects QADraftModel drafts whose absId equals the absId of the owning
 * DeleteDraftTask.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QADraftModel;

class DeleteDraftAbsIdPredicate extends Predicate<QADraftModel> {
    final DeleteDraftTask outer;

    DeleteDraftAbsIdPredicate(DeleteDraftTask outer) {
        super();
        this.outer = outer;
    }

    @Override
    public boolean match(QADraftModel model) {
        if (model == null) {
            return false;
        }
        if (model.getAbsId() == null) {
            return false;
        }
        // outer.absId is read on each call rather than copied. Null drafts and drafts without an
        // absId never match.
        return model.getAbsId().equals(outer.absId);
    }
}
