/*
 * db4o query predicate that selects QADraftModel drafts whose absId equals the id given at
 * construction.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QADraftModel;

class DraftAbsIdEqualsPredicate extends Predicate<QADraftModel> {
    final String id;

    DraftAbsIdEqualsPredicate(String id) {
        this.id = id;
    }

    @Override
    public boolean match(QADraftModel model) {
        if (model == null) {
            return false;
        }
        // Rejecting drafts without an absId here keeps the equals call below from running on null.
        // A null id given at construction matches nothing.
        if (model.getAbsId() == null) {
            return false;
        }
        if (model.getAbsId().equals(id)) {
            return true;
        } else
            return false;
    }
}
